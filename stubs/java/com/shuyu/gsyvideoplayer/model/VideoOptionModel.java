// Stand-in for GSYVideoPlayer (not served by any registry): only the members this project calls.
package com.shuyu.gsyvideoplayer.model;

/** One IJK option (category, name, value); kept for the kernel, which ignores it. */
public class VideoOptionModel {
    final int category;
    final String name;
    final Object value;

    public VideoOptionModel(int category, String name, int value) {
        this(category, name, (Object) value);
    }

    public VideoOptionModel(int category, String name, String value) {
        this(category, name, (Object) value);
    }

    private VideoOptionModel(int category, String name, Object value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return category + ":" + name + "=" + value;
    }
}
