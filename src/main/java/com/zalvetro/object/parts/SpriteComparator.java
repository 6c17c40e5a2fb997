/*
 * Orders sprites by ascending map_y and, when map_y ties, by descending map_x; equal positions
 * compare as 0, and the initial -1 is always overwritten.
 */
package com.zalvetro.object.parts;

import com.zalvetro.object.sprite.SpriteObject;

import java.util.Comparator;

public class SpriteComparator implements Comparator<SpriteObject>{

	@Override
	public int compare(SpriteObject object1, SpriteObject object2) {
		int rst = -1;
		if(object1.map_y > object2.map_y){
			rst = 1;
		}else if(object1.map_y < object2.map_y){
			rst = -1;
		}else{
			if(object1.map_x > object2.map_x){
				rst = -1;
			}else if(object1.map_x < object2.map_x){
				rst = 1;
			}else{
				rst = 0;
			}
		}
		return rst;
	}
	
}
