// Realm's annotation processor (realm-annotations-processor 10.18.0) writes this for ResumeProcedureData; the
// build runs the processor on the Java Realm models only, and this model is Kotlin, so its output stands here.
package io.realm;


public interface com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface {
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$procedureId();
    public void realmSet$procedureId(String value);
    public boolean realmGet$pushedSuccessfully();
    public void realmSet$pushedSuccessfully(boolean value);
    public String realmGet$lastVisitedPhaseId();
    public void realmSet$lastVisitedPhaseId(String value);
    public int realmGet$lastVisitedStepOrderWithinPhase();
    public void realmSet$lastVisitedStepOrderWithinPhase(int value);
    public String realmGet$dateProduced();
    public void realmSet$dateProduced(String value);
}
