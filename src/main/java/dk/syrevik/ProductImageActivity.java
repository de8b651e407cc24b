/*
 * Product image viewer. createIntent packs a thumbnail URL and a full image URL as extras.
 * onCreate loads the thumbnail into imageView, and ThumbnailCallback then replaces it with the
 * full image. Both the home button and a tap on the image close the screen with
 * finishAfterTransition.
 */
package dk.syrevik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.widget.ImageView;

public class ProductImageActivity extends BaseToolbarActivity {

    ImageView imageView;


    /**
     * onCreate reads exactly these two extra keys, so the activity should be started with this
     * intent.
     */
    public static Intent createIntent(Context context, String thumbImageUrl, String imageUrl) {
        return new Intent(context, ProductImageActivity.class)
                .putExtra("._thumb_image", thumbImageUrl)
                .putExtra("._image", imageUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the toolbar title so that only the image is shown.
        setTitle(null);

        // An extra that was not supplied comes back as null.
        final String thumbImageUrl = getIntent().getStringExtra("._thumb_image");
        final String imageUrl = getIntent().getStringExtra("._image");
        // show the thumbnail first, then the full image once it has loaded
        App.getPicasso().load(thumbImageUrl).into(imageView, new ProductImageActivity$ThumbnailCallback(this, imageUrl, thumbImageUrl));
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.activity_productimage;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        if (item.getItemId() == android.R.id.home) {
            // Closes with the reverse transition, the same way a tap on the image does.
            ActivityCompat.finishAfterTransition(this);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


}
