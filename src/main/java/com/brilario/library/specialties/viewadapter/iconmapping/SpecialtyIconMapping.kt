/*
 * Holds one fixed, read-only lookup from specialty uuid strings to drawable resource ids, built
 * once when the object is first accessed.
 */
package com.brilario.library.specialties.viewadapter.iconmapping

import com.brilario.R

object SpecialtyIconMapping {
    /**
     * Keys are matched as exact strings, so a uuid that differs in case or has extra whitespace is
     * not found, and get on an unlisted uuid returns null, leaving the caller to choose a
     * fallback. mapOf keeps the insertion order of its entries. Supporting a new specialty icon
     * means adding a pair here and a drawable with the matching name. A caller can use a model's
     * uuid as the key.
     */
    val iconsByUuid = mapOf(
        "9a50c79d-4331-4566-9bc8-a06488794980" to R.drawable.specialty_anaesthetics,
        "08af213d-6a54-441d-999d-d0f7ffcd9eee" to R.drawable.specialty_anatomy,
        "e9bc9c6b-5dcf-4545-9c63-f07427ad97c1" to R.drawable.specialty_cardiology,
        "dce7a6c6-8540-4b51-879d-97486559aada" to R.drawable.specialty_cardiothoracic,
        "48117a87-4148-4a11-a9c3-0f1f76b65253" to R.drawable.specialty_coreskills,
        "3aaf49ae-4dd3-4be7-b9da-87dbd0039786" to R.drawable.specialty_dentistry,
        "6944bc6f-2c5e-4bdb-ab1d-055632471f3c" to R.drawable.specialty_emergency_medicine,
        "bd832474-d155-46ed-91fb-334227ea1baf" to R.drawable.specialty_ent,
        "78a5a8f1-772c-4538-9e87-7668ccdca650" to R.drawable.specialty_general,
        "24f6af12-229f-4e22-a5bd-0dcd438e587c" to R.drawable.specialty_neurosurgery,
        "53bc62e3-65eb-4158-bcfa-64ff5c61a136" to R.drawable.specialty_obstetrics,
        "19a5b74f-dba0-475f-adb7-47409849e16d" to R.drawable.specialty_opthamology,
        "b7312add-08e4-449b-a99e-553a44e148b5" to R.drawable.specialty_oromaxillofacial,
        "c37cc6d6-725c-496e-a1b5-7fed2c871eab" to R.drawable.specialty_orthopaedic,
        "921e9185-e860-4341-84fb-d2b6d2275158" to R.drawable.specialty_plastics,
        "c73af254-63fa-4631-900e-20b840146523" to R.drawable.specialty_urology,
        "62bd0615-ccb2-464b-899c-1dddb9763ff4" to R.drawable.specialty_vascular,
        "e8145283-4b83-4f6a-b4c4-5944b59af61a" to R.drawable.specialty_global_surgery,
        "719d9dde-c4e7-4ecb-9b39-92150164ca08" to R.drawable.specialty_covid_19,
        "2cff7f64-b705-4559-aeed-a4429001ebb9" to R.drawable.specialty_trauma,
        "6a92db5e-8162-44a1-bd52-121fa112047d" to R.drawable.specialty_respiratory,
        "d2c194f2-b827-4ad7-9dcd-ebc467254ac3" to R.drawable.specialty_radiology,
        "8eab2de8-b1bc-48ad-a002-86a0794a0237" to R.drawable.specialty_robotics,
        "f6e1d064-0c89-4a2c-98ef-907ceb6cf9f6" to R.drawable.specialty_gastroenterology,
        "1ddf0e38-77e4-4403-af0d-f7f9e8dffda2" to R.drawable.specialty_neurology,
        "52db6044-9e42-4254-abde-86c2be59d991" to R.drawable.specialty_general_family_practice
    )
}
