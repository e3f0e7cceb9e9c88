/*
 * A whole crossword puzzle: its title, its grid size, and its horizontal and vertical words as two
 * GeziInfo arrays. write stores the title, the four counts, then both arrays in that order, and
 * read takes them back in the same order. levelStatusInfo and gameLevel are not written or read,
 * so after read they keep their defaults.
 */
package com.elraro.model;

import com.telnelor.tzhero.model.LevelStatusInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TianziInfo extends BaseInfo {
    public String title;
    public GeziInfo[] horizonGezis;
    public int horizonSize;
    public GeziInfo[] verticalGezis;
    public int verticalSize;
    public int crossWidth;
    public int crossHeight;
    public LevelStatusInfo levelStatusInfo;
    public int gameLevel = 1;
    
    @Override
    public void write(DataOutputStream stream) throws IOException {
        stream.writeUTF(wrapString(title));
        stream.writeInt(horizonSize);
        stream.writeInt(verticalSize);
        stream.writeInt(crossWidth);
        stream.writeInt(crossHeight);
        // horizonSize and verticalSize are stored apart from the arrays, and nothing here checks
        // them against the array lengths.
        writeInfoArray(stream, horizonGezis);
        writeInfoArray(stream, verticalGezis);
    }
    
    @Override
    public void read(DataInputStream stream) throws IOException {
        this.title = stream.readUTF();
        this.horizonSize = stream.readInt();
        this.verticalSize = stream.readInt();
        this.crossWidth = stream.readInt();
        this.crossHeight = stream.readInt();
        this.horizonGezis = readInfoArray(stream);
        this.verticalGezis = readInfoArray(stream);
    }
}
