/*
 * Holds the two text views of one help row, so HelpItemAdapter looks them up once per inflated
 * view.
 */
package dk.syrevik;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class HelpActivity$ViewHolder {
      TextView title;
      TextView content;
      
        public HelpActivity$ViewHolder(View view) {
                ButterKnife.inject(this, view);
              }
}
