/*
 * Callback the header holder fires whenever the header view's layout changes.
 */
package dk.syrevik;

interface ProductDetailsActivity$OnHeaderSizeChangedListener {
    void onHeaderSizeChanged();
}
