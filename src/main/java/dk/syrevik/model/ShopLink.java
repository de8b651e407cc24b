package dk.syrevik.model;

/**
 * A shop that sells a product, as the shop web service lists it.
 */
public class ShopLink {
    public String name;
    public String url;
    public boolean openExternal;

    @Override public String toString() {
        return name;
    }
}
