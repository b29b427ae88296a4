package net.pelvevik.androidcolocator.metrics;

/**
 * The name under which a screen is reported when it shows.
 */
public class ViewMetric {

    public static final Companion Companion = new Companion();

    private final String name;

    private ViewMetric(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Companion {

        public ViewMetric venueList() {
            return new ViewMetric("venue_list");
        }
    }
}
