package net.pelvevik.androidcolocator.data;

/**
 * What a list screen gets its data from once its view exists.
 */
public interface DataSource {
}
