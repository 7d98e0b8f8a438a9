/*
 * Builds ordered lists of TipVariants that lay out a workout session for a numeric level, one
 * entry per segment, each pairing an ExerciseFocus with three SegmentKind values. segmentsForLevel
 * uses fixed foci and gives its middle exercise entries REST_CARDIO in both trailing slots, while
 * segmentsForLevelCustom alternates up to three caller-chosen foci with FULLBODY entries and uses
 * REST_COMMON throughout. Neither method reads or writes fields, so calls can come in any order,
 * and each call returns a new list. Levels outside 0 to 7 match no case and yield an empty list.
 */
package com.ralvenix.fwl.events;

import com.ralvenix.fwl.model.ExerciseFocus;

import java.util.ArrayList;
import java.util.List;

public class WorkoutPlanner extends ScheduleBase {

	/**
	 * Returns the fixed segment sequence for a level, with list length stepping up every two
	 * levels: 7 entries at level 0, 9 at 1, 11 at 2 and 3, 13 at 4 and 5, 15 at 6 and 7. Every
	 * non-empty result starts with a WARMUP entry and ends with a COOLDOWN entry, and the entry
	 * before COOLDOWN is always LOIN.
	 */
	List<TipVariants> segmentsForLevel( int nLevel )
	{
		// Short local aliases keep each add call to one line; changing what an alias points to
		// changes every entry that uses it in this method.
		SegmentKind C = SegmentKind.REST_CARDIO;			//CARDIO
		SegmentKind E = SegmentKind.EXERCISE;				//EXERCISE
		SegmentKind R = SegmentKind.REST_COMMON;			//REST
		SegmentKind F = SegmentKind.FLEX;				//FLEX
		// NONE appears only as the last slot of the COOLDOWN entry, the one place where the final
		// slot differs from the middle slot.
		SegmentKind N = SegmentKind.NONE;				//NO REST
		

		// A fresh ArrayList is built per call, so the caller may modify the result without
		// affecting later calls.
		List<TipVariants> lstTV = new ArrayList<>();

		// There is no default branch: a negative level or one above 7 falls through the switch and
		// the empty list is returned, so callers must handle an empty result rather than expect an
		// exception.
		switch(nLevel){
			// Level 0 is the shortest plan: PRESS plus three FULLBODY entries between warmup and
			// the closing LOIN and COOLDOWN, 7 entries in all.
			case 0:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.PRESS,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				
				lstTV.add( new TipVariants(ExerciseFocus.LOIN,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
				
			
			// Level 1 inserts one BREATHE entry after the first three exercise entries, giving 6
			// middle exercises and 9 entries total.
			case 1:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );

				lstTV.add( new TipVariants(ExerciseFocus.PRESS,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );

				lstTV.add( new TipVariants(ExerciseFocus.LOIN,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
			
			
			// Levels 2 and 3 share one sequence by fall-through; adding a separate case 3 above
			// this body would split them. Seven middle entries plus one extra FULLBODY give 11 in
			// all.
			case 2:
			case 3:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.PRESS,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );

				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				
				lstTV.add( new TipVariants(ExerciseFocus.LOIN,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
				
				
			// Levels 4 and 5 share a sequence with two BREATHE entries, at positions 4 and 8 of
			// the list counting WARMUP as 1, for 13 entries.
			case 4:
			case 5:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.PRESS,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				
				lstTV.add( new TipVariants(ExerciseFocus.LOIN,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;

				
			// Levels 6 and 7 share the longest fixed sequence, 15 entries, with BREATHE at list
			// positions 5 and 10.
			case 6:
			case 7:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );

				lstTV.add( new TipVariants(ExerciseFocus.PRESS,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,C,C) );
				// Only at levels 6 and 7 does LOIN carry REST_CARDIO in its middle slot; at lower
				// levels LOIN uses REST_COMMON in both trailing slots.
				lstTV.add( new TipVariants(ExerciseFocus.LOIN,E,C,R) );
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
							
		}		
		
		// The list is returned in insertion order, which is the order the segments appear in the
		// session.
		return lstTV;
	}
	
	

	
	/**
	 * Builds a plan in which the caller's foci take the place of some exercise entries, each
	 * custom entry surrounded by FULLBODY entries so no two custom or BREATHE entries are
	 * adjacent. nCust2 is first used at level 2 and nCust3 at level 3, so lower levels ignore
	 * them. The arguments are passed unchanged into TipVariants with no checking here. Every level
	 * gets its own case, unlike segmentsForLevel.
	 */
	List<TipVariants> segmentsForLevelCustom( int nLevel, ExerciseFocus nCust1, ExerciseFocus nCust2, ExerciseFocus nCust3 ){
		// No REST_CARDIO alias exists here, so every exercise entry in this method uses
		// REST_COMMON in both trailing slots.
		SegmentKind E = SegmentKind.EXERCISE;				//EXERCISE
		SegmentKind R = SegmentKind.REST_COMMON;			//REST
		SegmentKind F = SegmentKind.FLEX;				//FLEX
		SegmentKind N = SegmentKind.NONE;				//NO REST
		
		// As in segmentsForLevel, each call returns its own new mutable list.
		List<TipVariants> lstTV = new ArrayList<>();
		
		// Only levels 0 to 7 are handled; any other value returns the empty list. Lengths are 7,
		// 9, 11, 15, 19, 21, 23 and 27 for levels 0 to 7.
		switch(nLevel){
			// Level 0 uses nCust1 twice, at list positions 3 and 5 counting WARMUP as 1: 7
			// entries.
			case 0:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
			
			// Level 1 adds a FULLBODY on each side of the level 0 middle, 9 entries, still using
			// only nCust1.
			case 1:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );

				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );

				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
			
			// Level 2 is the first to use nCust2, placed between the two nCust1 entries: 11
			// entries.
			case 2:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
			
			// Level 3 adds one BREATHE entry and the first nCust3 entry, 15 entries in all.
			case 3:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				// nCust3 first appears here, at list position 11 of 15 counting WARMUP as 1.
				lstTV.add( new TipVariants(nCust3,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
			
			// Level 4 uses nCust1 four times and nCust2 and nCust3 once each, plus one BREATHE,
			// for 19 entries.
			case 4:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
								
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust3,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
			
			// Level 5 places two BREATHE entries and has nCust2 and nCust3 between them, 21
			// entries.
			case 5:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust3,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
			
			// Level 6 adds a second nCust2 between nCust3 and the second BREATHE, 23 entries.
			case 6:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust3,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
			
			// Level 7 is the longest plan, 27 entries, using nCust1 four times, nCust2 three
			// times, nCust3 twice and BREATHE twice.
			case 7:
				lstTV.add( new TipVariants(ExerciseFocus.WARMUP,F,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust3,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust3,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.BREATHE,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust2,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(nCust1,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				lstTV.add( new TipVariants(ExerciseFocus.FULLBODY,E,R,R) );
				
				lstTV.add( new TipVariants(ExerciseFocus.COOLDOWN,F,R,N) );
				break;
						
		}
		
		// An empty list here means the level matched no case.
		return lstTV;
	}
	
 }
