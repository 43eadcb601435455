/*
 * A skin path with its type: 0 for an asset, 1 for a file, as SkinManager uses them.
 */
package com.prisario.music.model.skin;

public class SkinInfo {
    public int type;
    public String path;

    public SkinInfo() {
    }

    public SkinInfo(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
