package dk.syrevik.model;

/**
 * A product's status for the user's allergens; the ordinal is stored in products.allergic_flag.
 */
public enum AllergicType {
    SAFE, ALLERGIC, PREVIOUSLY_ALLERGIC, NO_INFORMATION
}
