/*
 * Lists user professions, each with an integer tag, and converts a tag back to its constant.
 */
package com.brilario.users;

public enum UserProfession
{
    USER_PROFESSION_NONE(0),
    USER_PROFESSION_ATTENDING_SURGEON(1),
    USER_PROFESSION_RESIDENT_SURGEON(2),
    USER_PROFESSION_MEDICAL_STUDENT(3),
    USER_PROFESSION_HEALTHCARE_PRO(4),
    USER_PROFESSION_NON_MED(5),
    USER_PROFESSION_ATTENDING_PHYSICIAN(6),
    USER_PROFESSION_RESIDENT_PHYSICIAN(7),
    USER_PROFESSION_DENTAL_PROFESSIONAL(8);

    private final int tag;
    private UserProfession(int _tag) {
        tag = _tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * Overloads the enum's built-in valueOf(String). Any unknown tag, including negative ones,
     * falls to USER_PROFESSION_NONE rather than throwing.
     */
    public static UserProfession valueOf(int x) {
        switch (x) {
            case 0:
                return USER_PROFESSION_NONE;
            case 1:
                return USER_PROFESSION_ATTENDING_SURGEON;
            case 2:
                return USER_PROFESSION_RESIDENT_SURGEON;
            case 3:
                return USER_PROFESSION_MEDICAL_STUDENT;
            case 4:
                return USER_PROFESSION_HEALTHCARE_PRO;
            case 5:
                return USER_PROFESSION_NON_MED;
            case 6:
                return USER_PROFESSION_ATTENDING_PHYSICIAN;
            case 7:
                return USER_PROFESSION_RESIDENT_PHYSICIAN;

            case 8:
                return USER_PROFESSION_DENTAL_PROFESSIONAL;
            // Tag 9 has no constant of its own and also yields the dental professional, so
            // valueOf(9).getTag() returns 8.
            case 9:
                return USER_PROFESSION_DENTAL_PROFESSIONAL;
            default:
                return USER_PROFESSION_NONE;
        }
    }
}
