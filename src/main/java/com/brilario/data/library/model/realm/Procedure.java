/*
 * Realm entity holding a procedure's full detail: uuid, name, deep link, icon and card assets, a
 * channel, and lists of phases, devices and overview entries. Each public getter delegates to the
 * matching realmGet$ method, so when Realm returns a managed proxy the values come from storage
 * instead of the plain fields. The nine-argument constructor only assigns fields, so it yields an
 * unmanaged object.
 */
package com.brilario.data.library.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_brilario_data_library_model_realm_ProcedureRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Procedure extends RealmObject implements com_brilario_data_library_model_realm_ProcedureRealmProxyInterface {
    private String uuid;
    private AssetObject icon;
    private AssetObject card;
    private String name;
    /**
     * Phases are stored as full Phase objects, whereas ProcedureHeader keeps only phase uuid
     * strings.
     */
    private RealmList<Phase> phases;
    private Channel channel;
    /**
     * Devices and Overview each wrap a single Integer so that integer lists can live in RealmList
     * fields.
     */
    private RealmList<Devices> devices;
    private RealmList<Overview> overview;
    private String deepLink;

    /**
     * Realm calls this when it creates proxies; the instanceof check binds the object context only
     * in that case.
     */
    @SuppressWarnings("unused")
    public Procedure() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Assigns every field as given, with no null checks and no copying of the lists, producing an
     * unmanaged object.
     */
    public Procedure(String uuid, AssetObject icon, AssetObject card, String name,
                     RealmList<Phase> phases, Channel channel, RealmList<Devices> devices,
                     RealmList<Overview> overview, String deepLink) {
        this.uuid = uuid;
        this.icon = icon;
        this.card = card;
        this.name = name;
        this.phases = phases;
        this.channel = channel;
        this.devices = devices;
        this.overview = overview;
        this.deepLink = deepLink;
    }

    public final String getUuid() {
        return realmGet$uuid();
    }

    public final String getName() {
        return realmGet$name();
    }

    /**
     * On an unmanaged object this is the list passed to the constructor and may be null; no getter
     * in this class applies a fallback, unlike ProcedureHeader.
     */
    public final RealmList<Phase> getPhases() {
        return realmGet$phases();
    }

    /**
     * Icon and card are separate AssetObject references, and either may be null.
     */
    public final AssetObject getIcon() {
        return realmGet$icon();
    }

    public final AssetObject getCard() {
        return realmGet$card();
    }

    /**
     * Null when no channel was set; the banner is reached through Channel.getBanner.
     */
    public final Channel getChannel() {
        return realmGet$channel();
    }

    public final RealmList<Devices> getDevices() {
        return realmGet$devices();
    }

    public final RealmList<Overview> getOverview() {
        return realmGet$overview();
    }

    public final String getDeepLink() {
        return realmGet$deepLink();
    }

    /**
     * The realmGet$ and realmSet$ pairs implement the generated proxy interface and only read or
     * write the plain fields here; on a managed object the generated proxy overrides them.
     */
    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public AssetObject realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(AssetObject icon) {
        this.icon = icon;
    }

    @Override
    public AssetObject realmGet$card() {
        return card;
    }

    @Override
    public void realmSet$card(AssetObject card) {
        this.card = card;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public RealmList<Phase> realmGet$phases() {
        return phases;
    }

    @Override
    public void realmSet$phases(RealmList<Phase> phases) {
        this.phases = phases;
    }

    @Override
    public Channel realmGet$channel() {
        return channel;
    }

    @Override
    public void realmSet$channel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public RealmList<Devices> realmGet$devices() {
        return devices;
    }

    @Override
    public void realmSet$devices(RealmList<Devices> devices) {
        this.devices = devices;
    }

    @Override
    public RealmList<Overview> realmGet$overview() {
        return overview;
    }

    @Override
    public void realmSet$overview(RealmList<Overview> overview) {
        this.overview = overview;
    }

    @Override
    public String realmGet$deepLink() {
        return deepLink;
    }

    @Override
    public void realmSet$deepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
