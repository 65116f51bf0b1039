/*
 * An id and a display name, both set in the constructor and only read afterwards; being
 * Serializable lets ArrayList<Label> go into a Bundle.
 */
package com.talriren.labelselection;

import java.io.Serializable;

/**
 * One label: an id and the name shown. Serializable so lists of labels fit into fragment arguments.
 */
public class Label implements Serializable {
    private long id;
    private String name;

    public Label(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
