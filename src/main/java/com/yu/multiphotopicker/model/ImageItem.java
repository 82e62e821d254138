/*
 * Describes one image by its id, thumbnail path, source path and selection flag; it is
 * Serializable so it can be passed between components.
 */
package com.yu.multiphotopicker.model;

import java.io.Serializable;

public class ImageItem implements  Serializable{

	/**
	 * A fixed id keeps earlier serialized forms readable after the class changes.
	 */
	private static final long serialVersionUID = -7188270558443739436L;
    public String imageId;
    public String thumbnailPath;
    public String sourcePath;
    public boolean isSelected=false;
    
    public ImageItem() {}
    /**
     * Sets only the source path; the id and the thumbnail stay null.
     */
    public ImageItem(String imagePath) {
    	this.sourcePath=imagePath;
    }
	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getSourcePath() {  
		return sourcePath;  
	}  

	public void setSelected(boolean isSelected) {  
		this.isSelected = isSelected;
	}      
}
