/*
 * Holds a tag, starting at 1, and a free flag, starting false. From outside the class only the
 * no-argument constructor and toString are reachable, and a new entity prints as DREntity{tag=1,
 * isFree=false}.
 */
package com.cyrevan.view.assist;

public class DREntity {

    private int tag = 1;
    private boolean free = false;
    public DREntity(){

    }
    private DREntity(int tag, boolean free) {
        this.tag = tag;
        this.free = free;
    }

    private int getTag() {
        return tag;
    }

    private void setTag(int tag) {
        this.tag = tag;
    }

    private void setFree(boolean free) {
        this.free = free;
    }

    private boolean isFree() {
        return free;
    }

    @Override
    public final String toString() {
        return "DREntity{" +
                "tag=" + tag +
                ", isFree=" + free +
                '}';
    }
}
