/*
 * Passes each progress, success and failure callback unchanged to the ProgressListener given at
 * construction, so this wrapper can be handed out in place of the delegate.
 */
package listener;

public final class ListenerForwarder implements ProgressListener {

    public final ProgressListener delegate;

    public ListenerForwarder(ProgressListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgress(final float progress) {
        delegate.onProgress(progress);
    }

    @Override
    public void onSuccess() {
        delegate.onSuccess();
    }

    @Override
    public void onFailure() {
        delegate.onFailure();
    }
}
