/*
 * Shares the favourites by mail: it builds a mailto intent whose body lists the products from the
 * list adapter's cursor. The intent starts only if some app can handle it.
 */
package dk.syrevik;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FavoritesFragment$$ViewInjector$Share implements View.OnClickListener {
  final FavoritesFragment fragment;

  FavoritesFragment$$ViewInjector$Share(FavoritesFragment target) {
    fragment = target;
  }

  @Override
  public final void onClick(View view) {
    FavoritesFragment target = fragment;
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_SUBJECT, target.getString(2131165275));
    String shareText = null;
    // Before the first load finishes there is no adapter, and the mail body stays null.
    RecyclerView.Adapter adapter = target.recyclerView.getAdapter();
    if (adapter != null) {
      // The cast holds because onLoadFinished only ever sets a ProductsRecyclerAdapter.
      shareText = FavoritesFragment.buildShareText(((ProductsRecyclerAdapter) adapter).cursor);
    }
    intent.putExtra(Intent.EXTRA_TEXT, shareText);
    // Without this check, startActivity would throw ActivityNotFoundException when no mail app is
    // installed.
    if (intent.resolveActivity(target.getActivity().getPackageManager()) != null) {
      target.startActivity(intent);
    }
  }
}
