package dk.brivafen;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class AsyncLoader<D> extends AsyncTaskLoader<D> {

	private D cachedResult;

	public AsyncLoader(Context context) {
		super(context);
	}

	/**
	 * The result is cached only while the loader is not reset; otherwise it is dropped.
	 */
	@Override public void deliverResult(D result) {
		if (!isReset()) {
			cachedResult = result;
			super.deliverResult(result);
		}
	}

	/**
	 * Any cached result is delivered again first, then forceLoad() runs when the content changed or
	 * nothing is cached.
	 */
	@Override protected void onStartLoading() {
		if (cachedResult != null) {
			deliverResult(cachedResult);
		}
		if (takeContentChanged() || cachedResult == null) {
			forceLoad();
		}
	}

	@Override protected void onStopLoading() {
		cancelLoad();
	}

	@Override protected void onReset() {
		super.onReset();
		onStopLoading();
		cachedResult = null;
	}
}
