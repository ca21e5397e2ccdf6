package com.brilario.community.models;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * An image of a community post, downloaded for the Brain: its id and where it is saved (relative
 * to the files directory, without the ".jpg" the download adds). toJSON gives {"id":...,"save_path":...}.
 */
public class Asset implements Serializable {

    private String id;
    private String save_path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSave_path() {
        return save_path;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }
}
