package com.brilario.data.library.model.realm;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Mirrors ProcedureDetail's fields except specialties; overview and devices hold one wrapper
 * object per integer.
 */
public class Procedure extends RealmObject {
    private String uuid;
    private AssetObject icon;
    private AssetObject card;
    private String name;
    private RealmList<Phase> phases;
    private Channel channel;
    private RealmList<Devices> devices;
    private RealmList<Overview> overview;
    private String deepLink;

    @SuppressWarnings("unused")
    public Procedure() {
    }

    /**
     * No defaults are applied: null arguments stay null.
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
        return uuid;
    }

    public final String getName() {
        return name;
    }

    public final RealmList<Phase> getPhases() {
        return phases;
    }

    public final AssetObject getIcon() {
        return icon;
    }

    public final AssetObject getCard() {
        return card;
    }

    public final Channel getChannel() {
        return channel;
    }

    public final RealmList<Devices> getDevices() {
        return devices;
    }

    public final RealmList<Overview> getOverview() {
        return overview;
    }

    public final String getDeepLink() {
        return deepLink;
    }
}
