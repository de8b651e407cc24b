package dk.syrevik.model;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * The signed-in user, with the lists "allergens" and "favoriteProducts" (product ids).
 */
@ParseClassName("_User")
public class User extends ParseUser {

    public static User getCurrent() {
        return (User) ParseUser.getCurrentUser();
    }

    /** Fetches the current user's data from the server; a failure keeps the cached data. */
    public static void refreshCurrent() {
        final User user = getCurrent();
        if (user != null) {
            try {
                user.fetch();
            } catch (ParseException e) {
                android.util.Log.e("User", "Could not refresh the current user", e);
            }
        }
    }
}
