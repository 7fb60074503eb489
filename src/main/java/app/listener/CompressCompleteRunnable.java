/*
 * Runs on the UI thread after compression succeeds. It dismisses customDialog, asks the media
 * scanner to index outputFile, and passes a SaveActivity intent to the activity's launchAfterAd.
 * The extras carry the output path, the quality code, the duration in whole seconds and the static
 * customBitrate.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;

import com.dorledor.videocompressor.fastvideo.activity.CompressActivity;
import com.dorledor.videocompressor.fastvideo.activity.SaveActivity;

import java.io.File;

public final class CompressCompleteRunnable implements Runnable {
    public final CompressProgressListener owner;

    @Override
    public final void run() {
        CompressProgressListener owner2 = this.owner;
        owner2.activity.customDialog.dismiss();
        owner2.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(owner2.activity.outputFile))));
        Intent intent;
        if (owner2.activity.quality == 9) {
            intent = new Intent(owner2.activity.getApplicationContext(), SaveActivity.class);
        } else {
            intent = new Intent(owner2.activity.getApplicationContext(), SaveActivity.class);
        }
        intent.putExtra("videopath", owner2.activity.outputFile);
        // The quality code goes through unchanged as "type"; CompressTypeClickListener sets it to
        // 9 for the custom-size option.
        intent.putExtra("type", owner2.activity.quality);
        // resultDurationMs holds the duration in milliseconds, so 95000 becomes 95 seconds. Integer
        // division drops the remainder.
        intent.putExtra("duration", owner2.activity.resultDurationMs / 1000);
        intent.putExtra("CustomMB", CompressActivity.customBitrate);
        // Starting the intent is left to the activity rather than done here.
        owner2.activity.launchAfterAd(intent);
    }

    public CompressCompleteRunnable(CompressProgressListener compressProgressListener) {
        this.owner = compressProgressListener;
    }
}
