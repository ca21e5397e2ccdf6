package com.brilario.utils;

import com.brilario.languages.LanguageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for helpers that read one localized JSON file and fill _list and _map from it.
 */
public class ALoadHelper {
    protected boolean _downloaded;
    protected  ArrayList<String>      _list;
    protected  HashMap<Integer,String>      _map;

    private    String           _fileLoad = null;
    protected static final Object instanceLock = new Object();

    public ALoadHelper() {
        super();

        _downloaded = false;
        _list = new ArrayList<String>();
        _map = new HashMap<Integer, String>();
    }

    /**
     * Returns true, when the file is downloaded
     * @return true if file downloaded otherwise false
     */
    public boolean isDownloaded() {
        return _downloaded;
    }

    /**
     * Get string from JSON
     * @param  fileToRead     Json file name
     * @return string         Json file content in string format
     */
    protected String getJsonFileFromAsset(String fileToRead) {
        String strReadFile = null;
        // This is set on every call, even when the file is missing or the path repeats, so callers
        // checking isDownloaded will not load again.
        _downloaded = true;
        String filePathStr = FileManager.getRootFilesDir() + "/strings/app-jsons/" + fileToRead;
        filePathStr = LanguageHelper.getLocaleFilename(filePathStr);
        // A call with the same localized path as the last one returns null without reading the
        // file. A new locale gives a new path and forces a reread.
        if(filePathStr.equals(this._fileLoad)) {
            return strReadFile;
        }

        this._fileLoad = filePathStr;
        File filePart = FileManager.newFile(filePathStr);
        if((filePart != null) && filePart.exists()) {
            strReadFile = Utils.readTextFile(FileManager.newFileInputStream(filePart));
        }

        return strReadFile;
    }

    /**
     * Get value of string by its reference id
     *
     * @param  id     reference id of the string
     * @return string  value of the string or empty string
     */
    public String getById(int id) {
        // Returns "" when no entry has this id.
        for (Map.Entry<Integer, String> entry : this._map.entrySet()) {
            if (entry.getKey() == id) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * Get reference id of string by its values
     *
     * @param  valueString  value of the string
     * @return id           reference id of the string or -1
     */
    public int getId(String valueString){
        // Reverse lookup by value. With duplicate values, which id comes back follows HashMap
        // order. Returns -1 when nothing matches.
        for (Map.Entry<Integer, String> entry : this._map.entrySet()) {
            if (entry.getValue().equals(valueString)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Get String arrayList
     *
     * @return list          arrayList of strings
     */
    public ArrayList<String> getList() {
        // The live list is returned, so any change the caller makes affects this helper.
        return this._list;
    }
}
