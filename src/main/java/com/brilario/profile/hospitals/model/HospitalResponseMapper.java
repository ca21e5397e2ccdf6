/*
 * Turns a data-layer hospital response into a Hospital by copying its id and name; the private
 * constructor leaves INSTANCE as the single shared mapper.
 */
package com.brilario.profile.hospitals.model;

import com.brilario.core.Mapper;
import com.brilario.data.hospitals.model.HospitalResponse;

public final class HospitalResponseMapper implements Mapper<HospitalResponse, Hospital> {
    public static final Mapper<HospitalResponse, Hospital> INSTANCE = new HospitalResponseMapper();

    @Override
    public final Hospital map(HospitalResponse mapFrom) {
        return new Hospital(mapFrom.id, mapFrom.name);
    }

    private HospitalResponseMapper() {
    }
}
