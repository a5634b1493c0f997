package com.norleto.namastehindi.model.vo.pojo;

/**
 * A point on the balloon game's canvas.
 */
public class Coordinate {
    public int x;
    public int y;

    public Coordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
