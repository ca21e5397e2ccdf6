/*
 * Serializable holder for a library procedure: its codename, channel, locale-keyed titles, module
 * count and modules. It can be built empty, from JSON or from given values. addModule keeps the
 * modules in ascending procedure module id order without duplicates, and resets numModules to the
 * list size.
 */
package com.brilario.library;

import com.brilario.library.channels.LibraryChannel;
import com.brilario.users.UserManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Procedure implements Serializable {
    private int numModules;
    private String codename;
    private LibraryChannel channel;
    private ArrayList<Module> modules;

    /**
     * Maps locale codes to titles, for example {"en": ..., "fr": ...}; getTitle picks one entry.
     */
    private JSONObject titleLocalised;


    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    /**
     * Uses the user's app locale, falling back to "en" when that key is missing or null. If the
     * chosen key cannot be read, for example when "en" is missing too, the result stays "UNKNOWN".
     */
    public String getTitle() {

        if (titleLocalised == null) return "UNKNOWN";

        String locale = UserManager.currentUser.getLocaleApp();
        String title = "UNKNOWN";

        try {

            title = titleLocalised.isNull(locale) ? titleLocalised.getString("en") : titleLocalised.getString(locale);

        } catch (JSONException e) {
            // Falls back to "UNKNOWN"
        }

        return title;
    }

    public LibraryChannel getChannel() {
        return channel;
    }

    public void setChannel(LibraryChannel channel) {
        this.channel = channel;
    }

    public int getNumModules() {
        return numModules;
    }

    public void setNumModules(int numModules) {
        this.numModules = numModules;
    }

    public ArrayList<Module> getModules() {
        return modules;
    }

    public void setModules(ArrayList<Module> modules) {
        this.modules = modules;
    }

    public Procedure() {
        numModules = 0;
        codename = "";
        channel = null;
        modules = null;

        titleLocalised = null;

    }

    /**
     * Keys absent from the JSON leave fields at Java defaults, so codename is null here rather
     * than the "" set by the empty constructor. The channel is resolved by codename through
     * LibraryManager, and only when "channel" is present and channels is non-null.
     */
    public Procedure(JSONObject jsonObject, ArrayList<LibraryChannel> channels)
            throws JSONException {
        if (!jsonObject.isNull("codename")) {
            codename = jsonObject.getString("codename");
        }

        if (!jsonObject.isNull("numModules")) {
            numModules = jsonObject.getInt("numModules");
        }

        if (!jsonObject.isNull("channel") && channels != null) {
            String channelStr = jsonObject.getString("channel");
            channel = LibraryManager.getChannelByCodename(channelStr);
        }

        if (!jsonObject.isNull("titleLocalised")) {
            JSONObject titlejObj = jsonObject.getJSONObject("titleLocalised");
            titleLocalised = titlejObj;
        }

        modules = new ArrayList<>();

    }

    public Procedure(String codename, JSONObject titleLocalised, LibraryChannel channel, int numModules) {
        this.codename = codename;

        this.titleLocalised = titleLocalised;

        this.channel = channel;
        this.numModules = numModules;

        modules = new ArrayList<>();
    }

    /**
     * Walks the list to the first larger id and inserts there, dropping equal ids. With ids
     * [1,3,5], adding 4 breaks at 5 with i=2, giving [1,3,4,5]. Adding 3 returns early and leaves
     * numModules unchanged.
     */
    public void addModule(Module module) {
        if (modules == null) {
            modules = new ArrayList<>();
        }

        int i = 0;
        for (Module mod : modules) {
            if (module.getProcedureModuleId() == mod.getProcedureModuleId()) {
                return;
            }else if(module.getProcedureModuleId() < mod.getProcedureModuleId()){
                break;
            }
            i++;
        }
        modules.add(i, module);
        numModules = modules.size();
    }
}
