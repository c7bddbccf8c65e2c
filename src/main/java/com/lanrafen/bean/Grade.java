/*
 * Pairs a grade id with its name, as BookData.getGradeList reads them from the catalogue.
 */
package com.lanrafen.bean;

public class Grade {
    private int id;
    private String name;

    public Grade(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }
    public String getName() { return name; }
}
