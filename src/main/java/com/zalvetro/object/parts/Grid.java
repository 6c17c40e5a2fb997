/*
 * A mutable pair of cell indexes with no equals or hashCode, so only the comparator can match
 * keys.
 */
package com.zalvetro.object.parts;

/**
 * A map cell key; GridComparator orders it in the TreeMaps.
 */
public class Grid {
	public int hIndex;
	public int vIndex;

	public Grid(int hIndex, int vIndex) {
		this.hIndex = hIndex;
		this.vIndex = vIndex;
	}
}
