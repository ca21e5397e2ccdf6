package com.brilario.library;

import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.users.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One module (phase) of a Procedure. procedureModuleId is zero-based and is shown as id + 1.
 */
public class Module implements Serializable {
    private static final long serialVersionUID = 1L;

    private Procedure procedure;
    private int procedureModuleId;

    /**
     * Stays -1 until setShares is called.
     */
    private int shares            = -1;
    private String codename       = "";
    private String channel        = "";
    private boolean favourited    = false;
    private JSONObject titleLocalised = null;
    private List<String> specialtyUids = new ArrayList<>();

    public JSONObject getTitleLocalised(){
        return titleLocalised;
    }

    public void setTitleLocalised(JSONObject titleLocalised){
        this.titleLocalised = titleLocalised;
    }

    public List<String> getSpecialtyUids() {
        return specialtyUids;
    }

    public boolean getFavourited() { return this.favourited; }
    public void setFavourited(boolean f) { this.favourited = f; }

    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }

    public Procedure getProcedure() {
        return procedure;
    }

    public void setProcedure(Procedure procedure) {
        this.procedure = procedure;
    }

    public int getProcedureModuleId() {
        return procedureModuleId;
    }

    public void setProcedureModuleId(int procedureModuleId) {
        this.procedureModuleId = procedureModuleId;
    }

    public int getShares() { return shares; }
    public void setShares(int shares) { this.shares = shares; }

    /**
     * get codename for the module.
     */
    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    public void addSpecialtyUid(String specialtyUid) {
        specialtyUids.add(specialtyUid);
    }

    /**
     * Get the module title to display.
     */
    public String getTitle(boolean format) {
        if (format) return getFullTitleFormated();
        else return getFullTitle();
    }

    /**
     * Get the title of the module to display.
     */
    public String getTitle() {
        return getTitle(false);
    }

    /**
     * Get the full title of the module to display.
     */
    public String getFullTitle() {
        // procedure must be set before any title or phase method is called, or these methods throw
        // NullPointerException.
        String title = procedure.getTitle();

        // A single-module procedure shows the procedure title alone. Otherwise the title is
        // formatted with the phase number (id + 1) and the phase subtitle.
        if (procedure.getNumModules() != 1) {
            final String subTitle = getTitlePhaseOnly();
            title = String.format(MainApplication.getInstance().getString(R.string.libraryModuleTitleFull),
                                  title, procedureModuleId + 1, subTitle);
        }

        return title;
    }

    /**
     * Get the full title with a line break after each ": ".
     */
    private String getFullTitleFormated() {
        String title = null;
        title = getFullTitle();
        // Only the first full title's ": " separators change. Example: "A: B: C" becomes three
        // lines.
        title = title.replace(": ", ":\n");
        return title;
    }

    /**
     * Get the format phase string: Phase N of M.
     *
     * @return The localised format phase string.
     */
    public String getPhaseFormatted() {

        return String.format(MainApplication.getInstance().getString(R.string.libraryModuleTitlePhaseOf),
                procedureModuleId + 1,
                procedure.getNumModules());
    }

    /**
     * Get the format phase number string which has Phase and the module number.
     *
     * @return The localised format phase string.
     */
    public String getPhaseNumber() {
        String str = MainApplication.getInstance().getString(R.string.libraryModuleTitlePhase);
        return str + " " + (procedureModuleId + 1);
    }

    /**
     * Get the format phase number string which has Phase number and module title.
     *
     * @return The localised format phase string.
     */
    public String getPhaseNumberAndTitle() {
        String title = procedure.getTitle();

        if (procedure.getNumModules() != 1) {
            final String subTitle = getTitlePhaseOnly();
            // Example: id 2 gives the Phase string, then " 3: ", then the subtitle.
            title = MainApplication.getInstance().getString(R.string.libraryModuleTitlePhase) + " " + (procedureModuleId + 1) + ": " + subTitle;
        }

        return title;
    }

    /**
     * Get the phase title of this module.
     */
    public String getTitlePhaseOnly() {
        // Stays UNKNOWN when the procedure has several modules and there are no localised titles,
        // or when neither the locale nor "en" can be read.
        String title = "UNKNOWN";

        if (procedure.getNumModules() == 1) {
            title = procedure.getTitle();
        } else if (titleLocalised == null) {
            return title;
        } else {
            String locale = UserManager.currentUser.getLocaleApp();
            try {
                // Falls back to "en" when the app locale key is missing or null. If "en" is also
                // missing, JSONException is thrown and UNKNOWN is kept.
                if (titleLocalised.isNull(locale)) title = titleLocalised.getString("en");
                else title = titleLocalised.getString(locale);
            } catch (JSONException jsonEx) {
                // do nothing if the locale doesn't exist try to return the default, or UNKNOWN.
            }
        }

        return title;
    }

    /**
     * Is this the last module for the procedure?
     *
     * @return <code>true</code> if there are no further modules for the procedure.
     */
    public boolean isLastModule() {
        // Example: with 3 modules, id 2 is the last one.
        return getProcedureModuleId() + 1 == getProcedure().getNumModules();
    }
}
