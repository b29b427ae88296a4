package net.pelvevik.androidcolocator.detail;

/**
 * What a row opens, as the DetailViewType column of the content gives it.
 */
public enum DetailViewType {
    DETAIL(0),
    SCHEDULE(1);

    private final int type;

    DetailViewType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
