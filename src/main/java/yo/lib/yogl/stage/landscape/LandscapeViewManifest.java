/*
 * Holds the settings of one landscape view (photo credits, description, size, horizon and HUD
 * conflict levels, sky flag, rotation, an optional sky level range, and optional depth and
 * parallax data) and fills them from a JSON object in readJson. Sizes and levels use -1 to mean
 * unset, and isHorizonLevelSet and resetHorizonLevel work with that value. JSON reading and
 * several accessors are synchronized on the instance. Whether outline blur is required also
 * depends on the format version of the owning manifest.
 */
package yo.lib.yogl.stage.landscape;

import android.support.annotation.Nullable;

import org.json.JSONObject;

import rs.lib.k.e_2;
import rs.lib.o_2;

public class LandscapeViewManifest {
	/**
	 * Owning manifest. It is read only for its format version in isOutlineBlurRequired.
	 */
	private final LandscapeManifest myManifest;
	private String myPhotoAuthor;
	private String myPhotoUrl;
	private String myPhotoSource;
	private String myDescription;
	private boolean myIsOutlineBlurRequired = false;
	private String myId;
	/**
	 * Width and height stay -1 until they are set or read, so -1 means no size is known.
	 */
	private int myWidth = -1;
	private int myHeight = -1;
    private o_2 mySkyLevelRange;
	/**
	 * -1 means no horizon level. isHorizonLevelSet, resetHorizonLevel and writeJson all test for
	 * this value.
	 */
	private int myHorizonLevel = -1;
	private int myHudConflictLevel = -1;
	/**
	 * Sky is on unless it is turned off by a setter or by the JSON.
	 */
	private boolean myWantSky = true;
	private int myRotation;
    private DepthInfo myDepthInfo;
    private ParallaxInfo myParallaxInfo;

	public LandscapeViewManifest(LandscapeManifest parent) {
		myManifest = parent;
	}

	public synchronized void writeJson(JSONObject json) {
		e_2.b(json, "photoAuthor", myPhotoAuthor);
		e_2.b(json, "photoUrl", myPhotoUrl);
		e_2.b(json, "photoSource", myPhotoSource);
		e_2.b(json, "description", myDescription);
		e_2.e(json, "outlineBlurRequired", myIsOutlineBlurRequired);
		e_2.b(json, "rotation", myRotation);
		e_2.e(json, "wantSky", myWantSky);
		// The horizon level is written only when it is set, which keeps the -1 value out of the
		// output.
		if(myHorizonLevel != -1) {
			e_2.b(json, "horizonLevel", myHorizonLevel);
		}
		myWantSky = true;
		if (json.has("wantSky")) {
			myWantSky = e_2.d(json, "wantSky", true);
		} else {
			myWantSky = e_2.d(json, "hasSky", true);
		}
    }

	/**
	 * A null object leaves every field as it was. Fields that come from keys missing in the JSON
	 * are overwritten, not kept from an earlier read.
	 */
	public synchronized void readJson(JSONObject json) {
		if (json == null) return;
		myDescription = e_2.d(json, "description");
        // If the lookup yields null, the description and photo source become empty strings, so
        // these getters do not return null after a read.
        if (myDescription == null) {
            myDescription = "";
        }
		myPhotoSource = e_2.d(json, "photoSource");
		if (myPhotoSource == null) {
		    myPhotoSource = "";
        }
        myPhotoAuthor = e_2.a(json, "photoAuthor", "");
		myPhotoUrl = e_2.a(json, "photoUrl", "");
		myIsOutlineBlurRequired = e_2.d(json, "outlineBlurRequired", false);
		myRotation = e_2.a(json, "rotation", 0);
		// Reset to true first, so JSON without a "wantSky" key turns the sky on instead of keeping
		// the previous value.
		myWantSky = true;
		if (json.has("wantSky")) {
			myWantSky = e_2.d(json, "wantSky", true);
        }
        myHorizonLevel = e_2.a(json, "horizonLevel", -1);
        myHudConflictLevel = e_2.a(json, "hudConflictLevel", -1);
		myWidth = e_2.a(json, "width", -1);
		myHeight = e_2.a(json, "height", -1);
        mySkyLevelRange = parseRange(e_2.b(json, "skyLevelRange"));

        // Depth and parallax data are null when their nested object is absent, which is why their
        // getters are marked @Nullable.
        myDepthInfo = readDepthMapJson(json, "depthMap");
        myParallaxInfo = readParallaxMapJson(json, "parallaxMap");
	}

    /**
     * Builds a fresh DepthInfo from the nested object. Any earlier instance is replaced, not
     * updated.
     */
    private DepthInfo readDepthMapJson(JSONObject json, String name) {
        JSONObject map = e_2.b(json, name);
	    if (map == null) return null;
	    DepthInfo result = new DepthInfo();
	    result.readJson(map);
	    return result;
    }

    private ParallaxInfo readParallaxMapJson(JSONObject json, String name) {
        JSONObject map = e_2.b(json, name);
        if (map == null) return null;
        ParallaxInfo result = new ParallaxInfo();
        result.readJson(map);
        return result;
    }


    public void setId(String id) {
		myId = id;
	}
	
	public String getId() {
		return myId;
	}

	public String getDescription() {
		return myDescription;
	}
	
	public String getPhotoSource() {
		return myPhotoSource;
	}
	
	public synchronized void setDescription(String description) {
		myDescription = description;
	}
	
	public synchronized void setPhotoSource(String photoSource) {
		myPhotoSource = photoSource;
	}
	
	public String getPhotoAuthor() {
		return myPhotoAuthor;
	}
	
	public void setPhotoAuthor(String photoAuthor) {
		myPhotoAuthor = photoAuthor;
	}
	
	public String getPhotoUrl() {
		return myPhotoUrl;
	}
	
	public void setPhotoUrl(String photoUrl) {
		myPhotoUrl = photoUrl;
	}
	
	public boolean isOutlineBlurRequired() {
		// Manifests with a format version below 2 always report that blur is required, whatever
		// was read or set.
		if (myManifest.getFormatVersion() < 2) return true;
		return myIsOutlineBlurRequired;
	}

	public void setOutlineBlurRequired(boolean value) {
		if (myIsOutlineBlurRequired == value) return;
		myIsOutlineBlurRequired = value;
	}

	public synchronized void setWantSky(boolean value) {
		myWantSky = value;
	}

	public synchronized boolean wantSky() {
		return myWantSky;
	}
    
    public synchronized int getWidth() {
        return myWidth;
    }
    
    public synchronized void setWidth(int value) {
		if (myWidth == value) return;
        myWidth = value;
    }
    
    public synchronized int getHeight() {
        return myHeight;
    }
    
    public synchronized void setHeight(int value) {
		if (myHeight == value) return;
        myHeight = value;
    }

    public synchronized o_2 getSkyLevelRange() {
        return mySkyLevelRange;
    }
	
	public synchronized void setHorizonLevel(int value) {
		myHorizonLevel = value;
	}
	
	public synchronized int getHorizonLevel() {
		return myHorizonLevel;
    }

	public synchronized int getHudConflictLevel() {
		return myHudConflictLevel;
	}

    /**
     * Yields null when there is no object or when either bound is NaN, so a range with only one
     * usable bound is never kept.
     */
    private synchronized o_2 parseRange(JSONObject jsonObject) {
	    if (jsonObject == null) return null;
	    float min = e_2.f(jsonObject, "min");
        float max = e_2.f(jsonObject, "max");
        if (Float.isNaN(min) || Float.isNaN(max)) return null;
	    return new o_2(min, max);
    }
	
	public synchronized boolean isHorizonLevelSet() {
		return myHorizonLevel != -1;
	}

	public void resetHorizonLevel() {
		myHorizonLevel = -1;
	}

	public int getRotation() {
		return myRotation;
    }
    
    public void setRotation(int value) {
        myRotation = value;
    }

    /**
     * Wraps the result at most once: 350 + 30 = 380 becomes 20, and 10 - 30 = -20 becomes 340. A
     * result of exactly 360 stays 360.
     */
    public void rotate(int value) {
		myRotation += value;
		if (myRotation > 360) {
			myRotation -= 360;
		} else if (myRotation < 0) {
			myRotation += 360;
		}
	}

    @Nullable
    public DepthInfo getDepthInfo() {
	    return myDepthInfo;
    }

    @Nullable
    public ParallaxInfo getParallaxInfo() {
        return myParallaxInfo;
    }
}
