/*
 * Binds MyAllergensActivity's views. The base toolbar bindings come first, then a click listener
 * is put on the clear view, which runs the clear-and-save path.
 */
package dk.syrevik;

import android.view.View;

import butterknife.ButterKnife;

public class MyAllergensActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dk.syrevik.MyAllergensActivity target, Object source) {
    dk.syrevik.BaseToolbarActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, dk.syrevik.R.id.allergens_textview_clear, "method 'onClearAllergensClick'");
    view.setOnClickListener(new dk.syrevik.MyAllergensActivity$$ViewInjector$OnClearAllergensClick(target));
  }

  public static void reset(dk.syrevik.MyAllergensActivity target) {
    // reset only undoes the base bindings, since this binder stores no field of its own on the
    // activity.
    dk.syrevik.BaseToolbarActivity$$ViewInjector.reset(target);
  }
}
