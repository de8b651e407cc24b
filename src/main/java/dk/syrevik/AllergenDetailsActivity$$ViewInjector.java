/*
 * Binds AllergenDetailsActivity's views through ButterKnife's Finder: the toolbar base views
 * first, then the required content text, then a click listener on the article link; reset clears
 * the base views and the text field.
 */
package dk.syrevik;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class AllergenDetailsActivity$$ViewInjector {
  public static void inject(Finder finder, AllergenDetailsActivity target, Object source) {
    BaseToolbarActivity$$ViewInjector.inject(finder, target, source);
    target.contentText = (TextView) finder.findRequiredView(source, R.id.content_text, "field 'mContentText'");
    View view;
    view = finder.findRequiredView(source, R.id.module_article_link, "method 'onOpenWebClick'");
    // The listener holds the activity itself, so it sees whatever uri onLoadFinished last stored.
    view.setOnClickListener(new AllergenDetailsActivity$$ViewInjector$OnOpenWebClick(target));
  }

  public static void reset(AllergenDetailsActivity target) {
    BaseToolbarActivity$$ViewInjector.reset(target);
    // Only the field is cleared; the link view keeps its click listener.
    target.contentText = null;
  }
}
