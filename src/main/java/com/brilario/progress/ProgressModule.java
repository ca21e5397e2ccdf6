/*
 * Holds one module's progress figures and an active flag, and orders modules by average score,
 * highest first.
 */
package com.brilario.progress;

public class ProgressModule implements Comparable<ProgressModule> {

	private int averageScore=0;
	private String codename="";
	private int hiScore=0;
	private int lastScore=0;
    private boolean isActive = true;
	
	public ProgressModule(int average, String name, int highscore, int last, boolean active) {
		averageScore = average;
		codename = name;
		hiScore = highscore;
		lastScore = last;
        setActive(active);
	}

	public int getAverageScore() {
		return averageScore;
	}
	
	public String getCodename() {
		return codename;
	}

	public int getHiScore() {
		return hiScore;
	}
	
	public int getLastScore() {
		return lastScore;
	}

	
	@Override
	public int compareTo(ProgressModule another) {
		// Returns 1 when the other module's average is higher, so sorting puts higher averages
		// first: with averages 50 and 80, the 80 module comes first. Equal averages compare as 0
		// whatever the codenames.
		if (another.getAverageScore() == averageScore) {
			return 0;
		} else if (another.getAverageScore() > averageScore) {
			return 1;
		} else {
			return -1;
		}
	}

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }
}
