/*
 * Fills a HelpActivity$ViewHolder with the title and content text views of one help row. The
 * description strings name the fields in the error that findRequiredView raises for a missing
 * view, and reset drops both references.
 */
package dk.syrevik;

import android.widget.TextView;

import butterknife.ButterKnife;

public
class HelpActivity$ViewHolder$$ViewInjector {
      public static void inject(ButterKnife.Finder finder, HelpActivity$ViewHolder target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.content = (TextView) finder.findRequiredView(source, R.id.content, "field 'content'");
      }
      
        public static void reset(HelpActivity$ViewHolder ViewHolder) {
    ViewHolder.title = null;
    ViewHolder.content = null;
                }
}
