/*
 * Describes a full procedure: icon and card assets, channel, devices, overview entries, phases and
 * deep link. The Builder supplies non-null defaults (empty strings, empty lists, empty asset and
 * channel models), and build() passes all nine values to the constructor in a fixed order. Phases
 * are private and reached only through getPhases and getPhaseUuids, and both return an empty list
 * when the field is null.
 */
package com.brilario.domain.model.library;

import com.brilario.core.Mapper;
import com.brilario.core.list.ListUtils;

import java.util.Collections;
import java.util.List;

public final class ProcedureModel {
    public AssetObjectModel card;
    public ChannelModel channel;
    public List<DeviceModel> devices;
    public String uuid;
    public AssetObjectModel icon;
    public String name;
    public List<OverviewModel> overview;
    public String deepLink;
    private List<PhaseModel> phases;

    /**
     * Parameter order differs from field declaration order, and build() must follow it (uuid,
     * icon, card, name, phases, channel, devices, overview, deepLink); icon and card share a type,
     * so swapping them would still compile.
     */
    private ProcedureModel(String uuid, AssetObjectModel icon, AssetObjectModel card, String name, List<PhaseModel> phases, ChannelModel channel, List<DeviceModel> devices, List<OverviewModel> overview, String deepLink) {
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

    private ProcedureModel() {
    }

    /**
     * Returns early on a null list so the mapping never sees null; otherwise it passes getPhases()
     * to ListUtils.map with an anonymous Mapper that reads each phase's uuid field.
     */
    public List<String> getPhaseUuids() {
        if (this.phases == null) {
            return Collections.emptyList();
        }
        return ListUtils.map(getPhases(), new Mapper<PhaseModel, String>() {
            public String map(PhaseModel phaseModel) {
                return phaseModel.uuid;
            }
        });
    }

    /**
     * When phases is null, as after the private no-arg constructor, returns an immutable empty
     * list; otherwise returns the stored list itself.
     */
    public List<PhaseModel> getPhases() {
        if (this.phases == null) {
            return Collections.emptyList();
        }
        return this.phases;
    }

    public static final class Builder {
        public AssetObjectModel card = new com.brilario.domain.model.library.AssetObjectModel.Builder().build();
        public ChannelModel channel = new com.brilario.domain.model.library.ChannelModel.Builder().build();
        public List<DeviceModel> devices = Collections.emptyList();
        public String uuid = "";
        public AssetObjectModel icon = new com.brilario.domain.model.library.AssetObjectModel.Builder().build();
        public String name = "";
        public List<OverviewModel> overview = Collections.emptyList();
        public List<PhaseModel> phases = Collections.emptyList();
        public String deepLink = "";

        public ProcedureModel build() {
            return new ProcedureModel(this.uuid, this.icon, this.card, this.name, this.phases, this.channel, this.devices, this.overview, this.deepLink);
        }
    }
}
