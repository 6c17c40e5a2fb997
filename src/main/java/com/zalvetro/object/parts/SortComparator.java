/*
 * Orders cells by ascending cyPosition and, for equal cyPosition, by descending cxPosition;
 * identical centres compare as 0.
 */
package com.zalvetro.object.parts;

import java.util.Comparator;

public class SortComparator implements Comparator<SelectCell>{

	@Override
	public int compare(SelectCell object1, SelectCell object2) {
		int rst = -1;
		if(object1.cyPosition > object2.cyPosition){
			rst = 1;
		}else if(object1.cyPosition < object2.cyPosition){
			rst = -1;
		}else{
			if(object1.cxPosition > object2.cxPosition){
				rst = -1;
			}else if(object1.cxPosition < object2.cxPosition){
				rst = 1;
			}else{
				rst = 0;
			}
		}
		return rst;
	}
	
}
