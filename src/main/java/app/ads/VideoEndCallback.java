package app.ads;

import e.d.b.b.a.r;

/**
 * Registered only for native ads treated as having video; ignores its argument and does nothing.
 */
public class VideoEndCallback extends r.a_2 {

    public VideoEndCallback(AdmobAdManager admobAdManager) {

    }

    @Override
    public void a() {

    }
}
