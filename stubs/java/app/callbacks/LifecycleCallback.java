/*
 * Stand-in (stubs/): the image loader's loading listener under this project's name: onStart when
 * an image starts loading, onStop when it fails or is cancelled. ImageLoader hands it on to
 * universal-image-loader 1.9.5.
 */
package app.callbacks;

public interface LifecycleCallback {
	void onStart();

	void onStop();
}
