/*
 * Orders grids by ascending hIndex and, when hIndex ties, by descending vIndex; only matching
 * indices compare as 0.
 */
package com.zalvetro.object.parts;

import java.util.Comparator;

public class GridComparator implements Comparator<Grid>{

	@Override
	public int compare(Grid o1, Grid o2) {
		int rst = 1;
		if(o1.hIndex > o2.hIndex){
			rst = 1;
		}else if(o1.hIndex < o2.hIndex){
			rst = -1;
		}else{
			if(o1.vIndex > o2.vIndex){
				rst = -1;
			}else if(o1.vIndex < o2.vIndex){
				rst = 1;
			}else{
				rst = 0;
			}
		}
		return rst;
	}
	
}
