/*
 * Reacts to the end of a background save of the user. When the save fails, the same user is queued
 * again with saveEventually, so the change is retried later.
 */
package dk.syrevik;

import com.parse.ParseException;
import com.parse.SaveCallback;

import dk.syrevik.model.User;

class ProductDetailsActivity$FavoritesSaveCallback implements SaveCallback {
    
    final ProductDetailsActivity activity;
    
    final User user;
    
    ProductDetailsActivity$FavoritesSaveCallback(ProductDetailsActivity productDetailsActivity, User user) {
        this.activity = productDetailsActivity;
        this.user = user;
    }
    
    @Override
    public void done(ParseException parseException) {
        if (parseException != null) {
            this.user.saveEventually();
        }
    }
}
