/*
 * One word slot of the crossword grid: its clue, its correct answer, its direction, and where it
 * sits (the line in rowOrColumn, the start offset pt, the length size). The player's letters are
 * kept per cell in answerArray, which is only created by the first setAnswer call. The position
 * methods turn grid coordinates into row-major cell numbers (y * width + x), and the answer checks
 * compare the joined letters with answer. write and read must keep the same field order, since the
 * stream has no field names.
 */
package com.elraro.model;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GeziInfo extends BaseInfo {
    public String tip;
    public String answer;
    public boolean isVertical = false;
    //抖乱文
    public String randomText;
    /**
     * Letters entered by the player, one per cell of the word; null until the first setAnswer, and
     * reset returns it to null.
     */
    public String[] answerArray;

    /**
     * Slot of this cell in the array it is read into; readInfoArray places each record by this
     * value.
     */
    public int index;
    /**
     * column of a vertical word, row of a horizontal word
     */
    public int rowOrColumn;
    /**
     * start offset along the word's direction
     */
    public int pt;
    /**
     * Number of cells the word covers, which is also the length of answerArray.
     */
    public int size;

    public void reset() {
        answerArray = null;
    }


    @Override
    public void write(DataOutputStream stream) throws IOException {
        stream.writeUTF(wrapString(tip));
        stream.writeUTF(wrapString(answer));
        stream.writeUTF(wrapString(randomText));
        stream.writeBoolean(isVertical);

        stream.writeInt(index);
        stream.writeInt(rowOrColumn);
        stream.writeInt(pt);
        stream.writeInt(size);
    }

    /**
     * True on or past the word's last cell; e.g. horizontal with pt=2, size=3, x=4 gives 5 >= 5,
     * so true.
     */
    public boolean isLastPosition(int y, int x){
        if(isVertical){
            return y + 1 >= (pt + size);
        }else{
            return x + 1 >= (pt + size);
        }
    }

    /**
     * Returns the row-major number of the next cell along the word; height is not used, and no
     * bounds check is made.
     */
    public int getNextPosition(int y, int x, int height, int width){
        if(isVertical){
            return (y + 1) * width + x;
        }else{
            return y * width + (x + 1);
        }
    }

    /**
     * Converts a grid cell to its offset inside the word, e.g. vertical with pt=1 and y=3 gives 2.
     */
    public int getInfoIndexByGezi(int y, int x){
        if(isVertical){
            return y - pt;
        }else{
            return x - pt;
        }
    }

    public void setGeziAnswer(int y, int x, String chr){
        setAnswer(getInfoIndexByGezi(y, x), chr);
    }

    public void setAnswer(int index, String chr){
        if(answerArray == null){
            answerArray = new String[size];
        }
        // An offset outside 0 to size-1 is dropped silently, but the array is already created by
        // then.
        if(index >= size || index < 0){
            return;
        }

        answerArray[index] = chr;
    }

    public String getTianziAnswer(){
        if(answerArray == null){
            return null;
        }
        
        StringBuilder sb = new StringBuilder();
        // Empty slots are skipped, so a half-filled word yields a shorter string rather than one
        // with gaps.
        for(String str: answerArray){
            if(str != null){
                sb.append(str);
            }
        }
        return sb.toString();
    }

    public String getIndexAnswer(int index){
        if(answer == null){
            return " ";
        }else{
            // charAt throws StringIndexOutOfBoundsException when index is past the end of answer.
            return String.valueOf(answer.charAt(index));
        }
    }

    public boolean isAnswerRight(){
        if(answer == null){
            // A word with no stored answer counts as right.
            return true;
        }
        
        return answer.equals(getTianziAnswer());
    }

    public boolean isAnswerFillError(){
        if(isAnswerFill()){
            return !isAnswerRight();
        }else{
            return false;
        }
    }

    public boolean isAnswerFill(){
        if(answerArray == null){
            return false;
        }

        for(String str : answerArray){
            // TextUtils.isEmpty treats both null and an empty string as an unfilled cell.
            if(TextUtils.isEmpty(str)){
                return false;
            }
        }

        return true;
    }

    /**
     * E.g. horizontal, rowOrColumn=1, pt=2, width=5 gives 1 * 5 + 2 = 7.
     */
    public int getFirstPosition(int height, int width) {
        if(isVertical){
            // E.g. vertical, rowOrColumn=3, pt=1, width=5 gives 5 * 1 + 3 = 8.
            return width * pt + rowOrColumn;
        }else{
            return width * rowOrColumn + pt;
        }
    }

    public int getNextPositionByIndex(int index, int height, int width) {
        if(index == 0){
            return getFirstPosition(height, width);
        }else if(index < size){
            if(isVertical){
                return width * (pt + index) + rowOrColumn;
            }else{
                return width * rowOrColumn + (pt + index);
            }
        }else{
            //error
            return -1;
        }
    }

    @Override
    public void read(DataInputStream stream) throws IOException {
        this.tip = stream.readUTF();
        this.answer = stream.readUTF();
        this.randomText = stream.readUTF();
        this.isVertical = stream.readBoolean();

        this.index = stream.readInt();
        this.rowOrColumn = stream.readInt();
        this.pt = stream.readInt();
        this.size = stream.readInt();
    }
}
