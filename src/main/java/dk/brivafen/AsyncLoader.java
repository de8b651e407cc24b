package dk.brivafen;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

public abstract class AsyncLoader<D> extends AsyncTaskLoader<D> {

	private D cachedResult;

	public AsyncLoader(Context context) {
		super(context);
	}

	/**
	 * The result is cached only while k is false; otherwise it is dropped.
	 */
	@Override public void b(D result) {
		if (!k) {
			cachedResult = result;
			super.b(result);
		}
	}

	/**
	 * Any cached result is delivered again first, then f() runs when i() is true or nothing is
	 * cached.
	 */
	@Override public void e() {
		if (cachedResult != null) {
			b(cachedResult);
		}
		if (i() || cachedResult == null) {
			f();
		}
	}

	@Override public void g() {
		b();
	}

	@Override public void h() {
		super.h();
		g();
		cachedResult = null;
	}
}
