/*
 * Stores a row-by-column grid of values in one flat array in row-major order, so cell (r, c) sits
 * at r * column + c. The put, get and swap methods all use this mapping, and cells that were never
 * set read as null.
 */
package com.telnelor.common.utils;

public class MatrixX<T> {

    private int row;
    private int column;
    private Object[] data;
    public MatrixX( int row , int column){

        this.row = row ;
        this.column = column;
        this.data = new Object[row * column];
    }

    public void putData( int row , int column , T value ){
        // For a 3-column matrix, cell (2, 1) maps to index 7. The only range check is the array's
        // own bounds.
        int index = row * this.column + column;
        this.data[index] = value ;
    }

    public T getData( int row , int column ){
        int index = row * this.column + column;
        return (T) this.data[index] ;
    }

    public Object [] dataArray(){ return this.data ; };

    public T getDataByIndex( int index ){
        return (T) this.data[index] ;
    }

    public void swapData( int row1, int column1, int row2, int column2 ){
        int realIndex1 = row1 * this.column + column1;
        int realIndex2 = row2 * this.column + column2;
        Object temp = this.data[realIndex1];
        this.data[realIndex1] = data[realIndex2];
        this.data[realIndex2] = temp;
    }

    public boolean isEqual( MatrixX<T> mat ){
        if ( mat == null ){
            return false;
        }

        // Only the dimensions are compared; the cell contents are never examined.
        if( this.row != mat.row || this.column != mat.column ){
            return false;
        }
        return true;
    }

}
