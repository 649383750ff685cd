/*
 * Downloads one named exercise image on its own thread through the detail screen's database. The
 * address is a fixed base path plus the image name, and I/O failures are only printed.
 */
package com.evrorel.workouts;

import java.io.IOException;

final class ImageCacheSaver extends Thread
{
  final ExerciseDetail detail;
  final String imageName;
  
  ImageCacheSaver(ExerciseDetail detail, String imageName) {
    this.detail = detail;
    this.imageName = imageName;
  }
  
  public final void run() {
    try {
      this.detail.database.downloadImage(this.imageName, "http://app.example/workouts/" + "images" + "/" + this.imageName);
    } catch (IOException e) {
    	e.printStackTrace();
    }
  }
}
