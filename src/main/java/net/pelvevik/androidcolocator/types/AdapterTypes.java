/*
 * Holds AdapterType, an enum whose only constant is Venues.
 */
package net.pelvevik.androidcolocator.types;

public class AdapterTypes {

    public enum AdapterType {
        Venues
    }
}
