package com.norvero.show.ui.data.bean.gift;

/**
 * A gift from gift/collection: price is in coins, image the icon's path.
 */
public class Gift {
    private String id;
    private String name;
    private long price;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
