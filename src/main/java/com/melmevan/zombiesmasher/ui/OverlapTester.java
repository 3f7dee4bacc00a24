/*
 * Static 2D hit tests built on libGDX geometry types: rectangle and circle overlap, point
 * containment, segment crossing, and swept checks of a segment against a circle. The segment tests
 * return a boolean and write the hit point into a Vector2 the caller passes in. That Vector2 is
 * left untouched on a miss. lineAndCircle is the core of the swept checks. Both circleAndRectangle
 * variants call it on the centre segment and on two copies offset sideways by size, so together
 * they test a band of width 2*size.
 */
package com.melmevan.zombiesmasher.ui;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class OverlapTester {
    /**
     * Edges are compared strictly, so rectangles that only share an edge do not count as
     * overlapping.
     */
    public static boolean overlapRectangles (Rectangle r1, Rectangle r2) {
          if (r1.x < r2.x + r2.width && r1.x + r1.width > r2.x && r1.y < r2.y + r2.height
              && r1.y + r1.height > r2.y)
             return true;
          else
             return false;
       }

       public static boolean pointInRectangle (Rectangle r, Vector2 p) {
          // Unlike overlapRectangles, the bounds here are inclusive, so a point exactly on an edge
          // counts as inside.
          if (r.x <= p.x && r.x + r.width >= p.x && r.y <= p.y && r.y + r.height >= p.y)
             return true;
          else
             return false;
       }

       public static boolean pointInRectangle (Rectangle r, float x, float y) {
          if (r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y)
             return true;
          else
             return false;
       }

       public static boolean overlapCircles (Circle c1, Circle c2) {
    	   // The comparison is strict, so circles whose centres are exactly the sum of the radii
    	   // apart (just touching) do not overlap.
    	   return new Vector2(c1.x - c2.x, c1.y - c2.y).len()  < c1.radius + c2.radius;
       }

       public static boolean pointInCircle (Circle c, float x, float y) {
          return c.contains(x, y);
       }

       // Segment S1-E1 against segment S2-E2 using cross-product signs; the hit point on S1-E1 goes into contact.
       public static boolean lineAndLine(Vector2 S1, Vector2 E1, Vector2 S2, Vector2 E2, Vector2 contact) {
    	     // The sign of this cross product tells which side of line S1-E1 the point S2 lies on;
    	     // the next value does the same for E2.
    	     float w_max0 = (S1.x - S2.x) * (E1.y - S2.y) - (S1.y - S2.y) * (E1.x - S2.x);
    	     float w_max1 = (S1.x - E2.x) * (E1.y - E2.y) - (S1.y - E2.y) * (E1.x - E2.x);
    	     // A product that is positive or zero means S2-E2 lies wholly on one side of the line
    	     // or touches it, so touching and collinear segments count as misses.
    	     if (w_max0 * w_max1 >= 0.0f) return false;

    	     float w_min0 = (S2.x - S1.x) * (E2.y - S1.y) - (S2.y - S1.y) * (E2.x - S1.x);
    	     // This is the side of E1 relative to S2-E2, derived from the three cross products
    	     // already computed rather than from a fourth one.
    	     float w_min1 = w_min0 + w_max0 - w_max1;
    	     if (w_min0 * w_min1 >= 0.0f) return false;

    	     // This is the fraction along S1-E1 where the crossing lies; the denominator is never
    	     // zero here because w_max0 and w_max1 have opposite signs. Example: S1=(0,0),
    	     // E1=(2,0), S2=(1,-1), E2=(1,1) give w_max0=-2, w_max1=2, w_min0=2, so k=0.5 and
    	     // contact=(1,0).
    	     float k = w_min0 / (w_max1 - w_max0);


    	     contact.x = k * (E1.x - S1.x) + S1.x;
    	     contact.y = k * (E1.y - S1.y) + S1.y;
    	     return true;
       }

       // Segment S1-E1, extended by size past E1, against a circle; the contact point is pulled back by size along the segment.
       public static boolean lineAndCircle(Vector2 S1, Vector2 E1, Vector2 center, float radius, float size, Vector2 newcontact) {
    	     // A zero-length segment has no direction to normalise, so it never hits.
    	     if (new Vector2(E1.x - S1.x, E1.y - S1.y).len() == 0) return false;

			Vector2 v = new Vector2(E1.x - S1.x, E1.y - S1.y).nor();

    	     Vector2 e = new Vector2(0, 0);
    	     e.x = E1.x + v.x * size;
    	     e.y = E1.y + v.y * size;

    	     Vector2 se= new Vector2(e.x - S1.x, e.y - S1.y);
			Vector2 sd= new Vector2((center.x - S1.x), (center.y - S1.y));
    	     Vector2 ed= new Vector2((center.x - e.x), (center.y - e.y));


    	     // This is the perpendicular distance from the centre to the line through S1 and e,
    	     // found as the cross product's magnitude divided by the segment length.
    	     float Distance1=(float)Math.abs((S1.x-center.x)*(e.y-center.y)-(S1.y-center.y)*(e.x-center.x))/se.len();
    	     // Besides being near the line, the centre must be closer to each end than the two
    	     // ends are to each other, a rough test that it lies between them.
    	     boolean bHit= Distance1<=radius && se.len()>sd.len() && se.len()>ed.len();
       		if (Distance1==0.0f) bHit= se.len()>sd.len() && se.len()>ed.len();
       		// If the extended end point lies inside the circle, that is a hit even when the other
       		// tests fail.
       		if (ed.len()<=radius) bHit=true;

       		if(bHit){
       			float vdInEd= sd.x * v.x + sd.y *v.y;
				// vdInEd is the centre's projection onto the direction; subtracting the half-chord
				// gives the point where the line first enters the circle, and size is then
				// subtracted. Example: S1=(0,0), E1=(10,0), size=1, centre (8,0), radius 2 give
				// e=(11,0) and a hit, so K=8-2-1=5 and newcontact=(5,0).
				float K= vdInEd - (float)Math.sqrt(radius*radius-(sd.x*sd.x+sd.y*sd.y)+vdInEd* vdInEd)- size;

       			newcontact.x=S1.x + K *v.x; newcontact.y=S1.y + K *v.y;
       		}
    	     return bHit;
       }

       public static boolean circleAndRectangle(Vector2 S1, Vector2 E1, Vector2 center, float radius, float size, Vector2 newcontact) {
    	     // The centre segment is tried first, so its contact wins whenever it hits.
    	     if (lineAndCircle( S1,  E1,  center,  radius,  size,  newcontact)) return true;

    	     Vector2 v = new Vector2(E1.x - S1.x, E1.y - S1.y).nor();
    	     // This is a unit vector perpendicular to the direction, used to offset the two side
    	     // segments by size.
    	     Vector2 vv= new Vector2(v.y,-v.x);
    	     if (lineAndCircle(new Vector2( S1.x+vv.x*size, S1.y+vv.y*size ),
    	    		 new Vector2(E1.x+vv.x*size,E1.y+vv.y*size), center, radius, size,newcontact))
    	     {
    	    	 // This moves the side hit back onto the centre line and half a size further along
    	    	 // the direction.
    	    	 newcontact.x-=(vv.x-0.5f*v.x)*size;
    	    	 newcontact.y-=(vv.y-0.5f*v.y)*size;
    	    	 return true;
    	     }

    	     if (lineAndCircle( new Vector2( S1.x-vv.x*size, S1.y-vv.y*size ), new Vector2(E1.x-vv.x*size,E1.y-vv.y*size), center, radius, size, newcontact))
    	     {
    	    	 // This mirrors the shift above for the segment on the other side.
    	    	 newcontact.x+=(0.5f*v.x+vv.x)*size;
    	    	 newcontact.y+=(0.5f*v.y+vv.y)*size;
    	    	 return true;
    	     }

    	     return false;
       }

       public static boolean circleAndRectangle1(Vector2 S1, Vector2 E1, Vector2 center, float radius, float size, Vector2 newcontact) {

    	     Vector2 v = new Vector2(E1.x - S1.x, E1.y - S1.y).nor();
    	     Vector2 se= new Vector2(E1.x - center.x, E1.y - center.y);
    	     if (lineAndCircle( S1,  E1,  center,  radius,  size,  newcontact))
    	    	 return true;
    		          // This test is reached only when the centre segment misses. If E1 is within
    		          // radius+size of the centre, the contact backs off from E1 by the overlap
    		          // depth. For example, a distance of 2 with radius 1 and size 2 puts the
    		          // contact 1 unit behind E1.
    		          if (se.len() <= radius + size) {
    		        	  newcontact.x = E1.x -  (  size + radius-se.len()) * v.x;
    		        	  newcontact.y = E1.y -  (  size + radius-se.len()) * v.y;
    		        	  return true;
 		    	     }

    	     Vector2 vv= new Vector2(v.y,-v.x);
    	     if (lineAndCircle(new Vector2( S1.x+vv.x*size, S1.y+vv.y*size ),
    	    		 new Vector2(E1.x+vv.x*size,E1.y+vv.y*size), center, radius, size,newcontact))
    	     {
    	    	 // Side hits are moved back onto the centre line, without the forward half-size
    	    	 // shift that circleAndRectangle adds.
    	    	 newcontact.x-=(vv.x)*size;
    	    	 newcontact.y-=(vv.y)*size;
    	    	 return true;
    	     }

    	     if (lineAndCircle( new Vector2( S1.x-vv.x*size, S1.y-vv.y*size ), new Vector2(E1.x-vv.x*size,E1.y-vv.y*size), center, radius, size, newcontact))
    	     {
    	    	 newcontact.x+=(vv.x)*size;
    	    	 newcontact.y+=(vv.y)*size;
    	    	 return true;
    	     }

    	     return false;
       }
    }
