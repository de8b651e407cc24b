/*
 * Adapts a fixed array of HelpItem to list rows, each showing a title and content through a cached
 * view holder.
 */
package dk.syrevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dk.syrevik.model.HelpItem;

class HelpActivity$HelpItemAdapter extends BaseAdapter {
      private HelpItem[] items;
      private LayoutInflater inflater;
      
        @Override
        public Object getItem(int i) {
                return items[i];
              }
      
        public HelpActivity$HelpItemAdapter(Context context, HelpItem[] helpItems) {
                items = helpItems;
        inflater = LayoutInflater.from(context);
              }
      
        @Override
        public int getCount() {
                return items.length;
              }
      
        @Override
        public long getItemId(int position) {
                // Positions double as ids. The array is set only in the constructor, so they stay
                // stable.
                return position;
              }
      
        @Override
        public android.view.View getView(int position, View cnvtView, ViewGroup prnt) {
                View item_help = cnvtView;
        // Only a freshly inflated row gets a holder. Recycled rows already carry one in their tag,
        // which spares the view lookups on every scroll.
        if (item_help == null) {
                item_help = inflater.inflate(R.layout.item_help, prnt, false);
        item_help.setTag(new HelpActivity$ViewHolder(item_help));
        }
          HelpActivity$ViewHolder viewHolder = (HelpActivity$ViewHolder) item_help.getTag();
        // getItem indexes the array directly, so position must lie between 0 and getCount() - 1.
        HelpItem item = (HelpItem) this.getItem(position);
        viewHolder.title.setText(item.title);
        viewHolder.content.setText(item.content);
        return item_help;
      }
}
