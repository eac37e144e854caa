package unnamed;

import MCI.MainCanvas;

/**
 * Grid widget with optional multi-line row and column headings. Each row-heading column is a fixed
 * 50 pixels wide, and every row is cellSize high. The selected cell is highlighted, and its
 * headings are marked.
 */
public class TableView extends Widget {

    private Span[][] rowHeaders;
    private Span[][] colHeaders;
    public volatile ValueItem[][] cells;
    private IntBox[] rowSizes;
    private IntBox[] colSizes;
    /**
     * Row height is the text line height plus 2 pixels of padding above and below; text is drawn
     * at +2.
     */
    private int cellSize = skin.lineHeight + 4;
    public int rowCount; // row count
    public int colCount; // col count
    private int totalWidth; // total width
    private int totalHeight; // total height
    public int selectedCol = 0; // selected col index
    public int selectedRow = 0; // selected row index
    private int curX; // current x location
    private int cellWidth; // cell width
    private int curY; // current y location
    private int cellHeight; // cell heights
    private volatile boolean ready = false;
    private volatile boolean busy = false;
    private Rect viewport = new Rect();

    /**
     * data must be rectangular, and colHeadings[0] and rowHeadings[0] must match its column and
     * row counts, or a RuntimeException is thrown. A null data array leaves cells null and the
     * table unlaid.
     */
    public TableView(final String[][] colHeadings, final String[][] rowHeadings, final String[] spannedHeadings, final String[][] data) {
        cells = null;

        // Subsection: row & col count (process)
        if (data == null) {
            return;
        }
        rowCount = data.length;
        // Row 0 sets the column count that every other row is checked against.
        colCount = data[0].length; // get column count

        // Subsection: all rows must have the same length
        for (int i = 1; i < rowCount; i++) {
            if (data[i].length != colCount) {
                throw new RuntimeException("Data is not a complete 2d array!");
            }
        }

        // Subsection: cell init
        cells = new ValueItem[rowCount][colCount]; // row count X col count dimension
        rowSizes = new IntBox[rowCount]; // row sizes
        colSizes = new IntBox[colCount]; // col sizes

        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                
                // Alternate rows get white and dark gray backgrounds. The highlight color equals
                // the back color, so highlighting does not change the fill.
                cells[row][col] =
                        new ValueItem(
                        data[row][col], // text
                        rowSizes[row], // row cell
                        colSizes[col], // col cell
                        this, // parent
                        row, // row index
                        col); // col index

                // set color based on row index (even white, odd dark gray)
                if (row % 2 == 0) {
                    cells[row][col].backColor = 0xffffff;
                    cells[row][col].rowColor = 0xffffff;
                } else {
                    cells[row][col].backColor = 0xff494949;
                    cells[row][col].rowColor = 0xff494949;
                }

            }

        }

        // Subsection: Process Col Headings
        colHeaders = null;
        if (colHeadings != null) {
            if (colHeadings[0].length != colCount) {
                throw new RuntimeException("ColHeadings is not the correct length!");
            } else {
                colHeaders = new Span[colHeadings.length][colCount]; // col header lines & col count
                for (int i = 0; i < colHeadings.length; i++) {
                    for (int k = 0; k < colCount; k++) {
                        // Each Span receives the whole heading line and its own index, from which
                        // it works out first, the index of the span its run starts at.
                        colHeaders[i][k] = new Span(colHeadings[i][k], colSizes[k], colHeadings[i], k);
                        // Every span in a run points at the run's first span. Marking always goes
                        // through next, so selecting any column under a merged heading lights the
                        // whole heading.
                        colHeaders[i][k].next = colHeaders[i][colHeaders[i][k].first];
                    }
                }
            }
        }

        // Subsection: Process Row Headings
        rowHeaders = null;
        if (rowHeadings != null) {
            if (rowHeadings[0].length != rowCount) {
                throw new RuntimeException("RowHeadings is not the correct length!");
            } else {
                rowHeaders = new Span[rowHeadings.length][rowCount]; // row header lines & row count
                for (int i = 0; i < rowHeadings.length; i++) {
                    for (int k = 0; k < rowCount; k++) {
                        rowHeaders[i][k] = new Span(rowHeadings[i][k], rowSizes[k], rowHeadings[i], k);
                        // Same linking as for column headings: next is the first span of the row
                        // run.
                        rowHeaders[i][k].next = rowHeaders[i][rowHeaders[i][k].first];
                    }
                }
            }
        }

        // Subsection: Compute curX
        if (rowHeaders != null) {
            // Each row-heading level takes a fixed 50-pixel column.
            curX = 50 * rowHeaders.length;
        } else {
            curX = 0;
        }

        // Subsection: Compute curY
        if (colHeaders != null) {
            curY = colHeaders.length * cellSize;
        } else {
            curY = 0;
        }

        // Subsection: Compute Layout
        computeLayout();
        
        // Subsection: position each cell
        selectable = true;
        for (int row = 0; row < rowCount; row++) {
            // Cells start to the right of the row headings and below the heading lines. For
            // example, 2 heading lines with cellSize 16 put row 3 at y = 32 + 48 = 80.
            int x = (rowHeaders == null ? 0 : (rowHeaders.length * 50)); // x location of cell
            int y = (colHeaders == null ? 0 : (colHeaders.length * cellSize)) + (cellSize * row); // y location of cell
            for (int col = 0; col < colCount; col++) {

                ValueItem cell = cells[row][col];
                cell.offsetX = x;
                cell.offsetY = y;
                cell.width = colSizes[col].size;
                cell.height = cellSize;
                x += colSizes[col].size;
                
            }
            
        }

    }

    /**
     * Rebuilds row heights and column widths from the current texts, icons and column headings,
     * then stretches the columns to fill the screen when the table is narrower than it. It
     * replaces every IntBox in rowSizes and colSizes with a new object.
     */
    public final void computeLayout() {

        // Subsection: Assign row heights
        for (int i = 0; i < rowCount; i++) {
            rowSizes[i] = new IntBox(cellSize);
        }

        // Subsection: Compute column widths
        for (int i = 0; i < colCount; i++) {

            int maxWidth = 0;
            for (int k = 0; k < rowCount; k++) {

                // The column width is the widest entry in the column, counting data cells and
                // every heading line, plus 4 pixels of padding.
                int width = skin.measureText(cells[k][i].label);
                if (cells[k][i].icon != null) {
                    // An icon adds its own width plus a 2-pixel gap before the text.
                    width += cells[k][i].icon.width + 2;
                }
                // Subsection: keep the widest cell. If there is an icon,
                // its width is part of the cell width
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }

            if (colHeaders != null) {
                for (int k = 0; k < colHeaders.length; k++) {
                    if (skin.measureText(colHeaders[k][i].text) > maxWidth) {
                        maxWidth = skin.measureText(colHeaders[k][i].text);
                    }
                }
            }

            // Subsection: add padding to width
            maxWidth += 4;

            colSizes[i] = new IntBox(maxWidth);
            
        }

        // Subsection: initial table width (one pixel for the border
        // plus the row header columns)
        totalWidth = 1;
        if (rowHeaders != null) {
            totalWidth += 50 * rowHeaders.length;
        }

        // Subsection: add the column widths
        for (int i = 0; i < colCount; i++) {
            totalWidth += colSizes[i].size;
        }

        // Subsection: initial table height (one pixel for the border)
        totalHeight = 1;
        // Subsection: add the column heading rows
        if (colHeaders != null) {
            totalHeight += cellSize * colHeaders.length;
        }
        // Subsection: add the data rows
        totalHeight += cellSize * rowCount;

        width = totalWidth;
        height = totalHeight;

        // A table wider than the screen keeps its natural width; only narrower tables are
        // stretched.
        if (totalWidth > MainCanvas.screenWidth) {
            return;
        }

        // Subsection: the table is narrower than the screen, so spread
        // the spare width evenly over the columns
        totalWidth = (MainCanvas.screenWidth);
        int consumed = (rowHeaders == null ? 0 : rowHeaders.length * 50); // width required for row headings
        for (int i = 0; i < colSizes.length; i++) {
            consumed += colSizes[i].size; // total cell widths
        }
        
        if (consumed < totalWidth) { // total cell widths + width required for row headings < screen width
            int spare = totalWidth - consumed; // spare space for cells
            int toAdd = spare / colSizes.length; // divide evenly
            for (int i = 0; i < colSizes.length; i++) {
                colSizes[i].size += toAdd;
            }
        }    
        // Subsection: set new width
        width = totalWidth;
    }

    // paint just part of the table
    public final void paintClipped(final FrameBuffer pixels, final Rect clip) {
        pixels.translate(posX, posY);

        Rect bounds = this.getBounds();
        // move the clip to the local coords
        bounds.setBounds(clip.x - bounds.x, clip.y - bounds.y, clip.width, clip.height);
        int maxX = bounds.x + bounds.width;
        if (maxX > width) {
            maxX = width;
        }
        int maxY = bounds.y + bounds.height;
        if (maxY > height) {
            maxY = height;
        } // rowheading max x && columnheading max y
        // startX and startY are where the data grid begins, after the row-heading columns and the
        // column-heading lines.
        int startX = rowHeaders == null ? 0 : (rowHeaders.length * 50);
        int startY = colHeaders == null ? 0 : (colHeaders.length * cellSize);

        if (bounds.x < startX && rowHeaders != null) { // does the clip reach into the row headings?

            // paint row headers
            curX = 0;
            for (int i = 0; i < rowHeaders.length; i++) {

            	if (colHeaders != null) {
            		curY = colHeaders.length * cellSize;
            	} else {
            		curY = 0;
            	}
            
                // r advances by the span, so a merged heading is drawn once, with the summed
                // height of the rows it covers.
                for (int r = 0; r < rowCount; r += rowHeaders[i][r].span) {

                    cellHeight = rowHeaders[i][r].sumWidths(rowSizes);

                    // A marked heading gets an orange fill; the rest get the normal fill.
                    if (rowHeaders[i][r].next.marked) {

                    	pixels.setColor(0xffffa500);
                        pixels.fillBlendedRect(curX, curY, 50, cellHeight);

                        pixels.setColor(0xffaaaaaa);
                        pixels.drawRect(curX, curY, 50, cellHeight);

                        skin.drawText(pixels, rowHeaders[i][r].text, curX + 2, curY + 2, 0xffffffff);

                    } else {

                        pixels.setColor(0xffffff);
                        pixels.fillBlendedRect(curX, curY, 50, cellHeight);
                        
                        pixels.setColor(0xffaaaaaa);
                        pixels.drawRect(curX, curY, 50, cellHeight);

                        skin.drawText(pixels, rowHeaders[i][r].text, curX + 2, curY + 2, 0xffffffff);

                    }
                    curY += cellHeight;
                }
                curX += 50;
            }
        }

        if (bounds.y <= startY) {

            // paint col headers
            if (colHeaders != null) {

            	curY = 0;
                for (int i = 0; i < colHeaders.length; i++) {
                	
                	if (rowHeaders != null) {
                		curX = 50 * rowHeaders.length;
                	} else {
                		curX = 0;
                	}
                	
                	// c advances by the span so a merged column heading is drawn once, across the
                	// summed width of its columns.
                	for (int c = 0; (c < colCount) && (c < colCount); c += colHeaders[i][c].span) {
                		cellWidth = colHeaders[i][c].sumWidths(colSizes);
                		
                		if (colHeaders[i][c].next.marked) {
                			
                			pixels.setColor(0xffffa500);
                			pixels.fillBlendedRect(curX, curY, cellWidth, cellSize);
                			
                			pixels.setColor(0xffaaaaaa);
                			pixels.drawRect(curX, curY, cellWidth, cellSize - 1);
                			
                			
                			skin.drawText(pixels, colHeaders[i][c].text, curX + 2, curY + 2, 0xffffffff);
                			
                		} else {
                			
                			pixels.setColor(0xffffff);
                			pixels.fillBlendedRect(curX, curY, cellWidth, cellSize);
                			
                			pixels.setColor(0xffaaaaaa);
                			pixels.drawRect(curX, curY, cellWidth, cellSize - 1);
                			
                			skin.drawText(pixels, colHeaders[i][c].text, curX + 2, curY + 2, 0xffffffff);
                			
                		}
                		
                		curX += cellWidth;
                	}

                	curY += cellSize;
                }

            } else {
                pixels.setColor(0xffaaaaaa);
                // With no column headings, only the top border line is drawn.
                pixels.drawHorizontalLine(0, width, 0);
            }
        }
        // paint grid
        if (maxX > startX && maxY > startY) {

            // get row bounds
            int startRow = (bounds.y - startY) / cellSize;
            if ( startRow < 0 ) {
                startRow = 0;
            }

            // get col bounds
            int x = startX;
            int col = 0;
            // Walk the columns to find the first one whose right edge passes the clip's left edge;
            // x is left at that column's left edge.
            for (col = 0; col < colCount; col++) {
                x += colSizes[col].size;
                if (x > bounds.x) {
                    x -= colSizes[col].size;
                    break;
                }
            }

            int startCol = col;
            // If the clip lies past the last column, the last column is used so the index stays
            // valid.
            if (col >= colCount) {
                startCol = colCount - 1;
            }
            int firstCellX = x;
            int firstCellY = startY + (cellSize * startRow);

            int endRow = (maxY - startY) / cellSize;
            if (endRow <= startRow) {
                endRow = startRow + 1;
            }

            // endRow is inclusive, so it is capped at the last row index.
            if (endRow >= rowCount) {
                endRow = rowCount - 1;
            }

            x = startX;
            // The first column whose right edge passes maxX is the last one drawn (inclusive),
            // capped at the last column.
            for (col = 0; col < colCount; col++) {
                x += colSizes[col].size;
                if (x > maxX) {
                    break;
                }
            }

            int endCol = col;

            if (endCol >= colCount) {
                endCol = colCount - 1;
            }

            // set initial x,y coord
            curX = firstCellX;
            curY = firstCellY;

            // display the grid
            for (int r = startRow; r <= endRow; r++) {
                for (int c = startCol; c <= endCol; c++) {
                    cellWidth = colSizes[c].size;

                    // set the cell backColor
                    pixels.setColor(cells[r][c].backColor);
                    // fill the cell based on cell color
                    pixels.fillBlendedRect(curX + 1, curY + 1, cellWidth - 2, cellSize - 2);

                    // display an icon?
                    if (cells[r][c].icon != null) {
                        // The icon is centered vertically in the row.
                        pixels.drawImage(cells[r][c].icon, curX + 2, curY + ((cellSize - cells[r][c].icon.height) / 2));
                    }

                    // right or left aligned?
                    if (cells[r][c].numeric) {
                        // Right-aligned text ends 2 pixels inside the cell's right edge.
                        int width = skin.measureText(cells[r][c].label);
                        skin.drawText(pixels, cells[r][c].label, curX + cellWidth - 2 - width, curY + 2, cells[r][c].color); // drawText()
                    } else {
                        skin.drawText(pixels, cells[r][c].label, curX + 2, curY + 2, cells[r][c].color); // drawText()
                    }

                    // draws border lines
                    pixels.setColor(0xffaaaaaa);
                    pixels.drawVerticalLine(curX, curY, cellSize);
                    curX += cellWidth;
                }

                curX = firstCellX;
                curY += cellSize;
            }
        }
        
        pixels.setColor(0xffaaaaaa);
        pixels.drawHorizontalLine(0, width, height - 1);
        pixels.drawVerticalLine(width - 1, 0, height - 1);

        pixels.translate(-posX, -posY);
    }

    /**
     * Full repaint from the top-left corner. It draws only the columns that fit in totalWidth, and
     * only as many rows as fit in totalHeight plus one partly visible row.
     */
    public final void paint(final FrameBuffer pixels) {
        pixels.translate(posX, posY);
        int gridWidth;
        int i;
        int c;
        int rowCap;
        int x = 0;
        int colEndIndex = 0;

        // find how many columns fit in the table width
        if (rowHeaders != null) {
            gridWidth = totalWidth - (50 * rowHeaders.length);
        } else {
            gridWidth = totalWidth;
        }

        // Columns are counted until their summed width reaches the grid width, so the last counted
        // column may be cut off.
        while (x < gridWidth && colEndIndex < colCount) {
            x += colSizes[colEndIndex].size;
            colEndIndex++;
        }

        // find how many rows fit in the table height
        if (colHeaders != null) {
            // totalHeight already includes the heading lines, so they are taken out of the row
            // count.
            rowCap = totalHeight / cellSize - colHeaders.length;
        } else {
            rowCap = totalHeight / cellSize;
        }

        // One extra row covers a partly visible bottom row, but never more than rowCount.
        rowCap++;

        // never more than the number of rows
        if (rowCap > rowCount) {
            rowCap = rowCount;
        }

        if (colHeaders != null) {

            curY = 0;

            for (i = 0; i < colHeaders.length; i++) {
                if (rowHeaders != null) {
                    curX = 50 * rowHeaders.length;
                } else {
                    curX = 0;
                }
                // c advances by the span; merged headings are drawn once over their summed width.
                for (c = 0; (c < colEndIndex) && (c < colCount); c += colHeaders[i][c].span) {

                    cellWidth = colHeaders[i][c].sumWidths(colSizes);

                    if (colHeaders[i][c].next.marked) {

                        pixels.setColor(0xffffa500);
                        pixels.fillBlendedRect(curX, curY, cellWidth, cellSize);

                        pixels.setColor(0xffaaaaaa);
                        pixels.drawRect(curX, curY, cellWidth, cellSize - 1);

                        skin.drawText(pixels, colHeaders[i][c].text, curX + 2, curY + 2, 0xffffffff);

                    } else {

                        pixels.setColor(0xffffff);
                        pixels.fillBlendedRect(curX, curY, cellWidth, cellSize);

                        pixels.setColor(0xffaaaaaa);
                        pixels.drawRect(curX, curY, cellWidth, cellSize - 1);

                        skin.drawText(pixels, colHeaders[i][c].text, curX + 2, curY + 2, 0xffffffff);

                    }

                    curX += cellWidth;
                }
                curY += cellSize;
                
            }
            
        } else {
            pixels.setColor(0xffaaaaaa);
            pixels.drawHorizontalLine(0, this.width, 0);
        }

        if (rowHeaders != null) {
            curX = 0;
            for (i = 0; i < rowHeaders.length; i++) {
                if (colHeaders != null) {
                    curY = cellSize * colHeaders.length;
                } else {
                    curY = 0;
                }
                // The loop stops at rowCap, so headings are drawn only for painted rows.
                for (int r = 0; r < rowCap; r += rowHeaders[i][r].span) {

                    cellHeight = rowHeaders[i][r].sumWidths(rowSizes);

                    if (rowHeaders[i][r].next.marked) {

                        pixels.setColor(0xffffa500);
                        pixels.fillBlendedRect(curX, curY, 50, cellHeight);

                        pixels.setColor(0xffaaaaaa);
                        pixels.drawRect(curX, curY, 50, cellHeight);

                        skin.drawText(pixels, rowHeaders[i][r].text, curX + 2, curY + 2, 0xffffffff);

                    } else {

                        pixels.setColor(0xffffff);
                        pixels.fillBlendedRect(curX, curY, 50, cellHeight);

                        pixels.setColor(0xffaaaaaa);
                        pixels.drawRect(curX, curY, 50, cellHeight);

                        skin.drawText(pixels, rowHeaders[i][r].text, curX + 2, curY + 2, 0xffffffff);

                    }

                    curY += cellHeight;
                }
                curX += 50;
            }
        }

        // display grid
        if (cells != null) {
            if (colHeaders != null) {
                curY = cellSize * colHeaders.length;
            } else {
                curY = 0;
            }
 
            // display the grid
            for (int r = 0; r < rowCap; r++ ) {
                if (rowHeaders != null) {
                    curX = 50 * rowHeaders.length;
                } else {
                    curX = 0;
                }

                for (int col = 0; col < colEndIndex; col++) {
                    cellWidth = colSizes[col].size;

                    if (cells[r][col].highlighted) {

                        // This color is replaced at once by the next setColor; the cell's own
                        // backColor is what gets painted.
                        if (r % 2 == 0) {
                            pixels.setColor(0xffffff);
                        } else {
                            pixels.setColor(0xff494949);
                        }

                        pixels.setColor(cells[r][col].backColor);
                        pixels.fillBlendedRect(curX + 1, curY + 1, cellWidth - 2, cellSize - 2);

                    } else {

                        if (r % 2 == 0) {
                            pixels.setColor(0xffffff);
                        } else {
                            pixels.setColor(0xff494949);
                        }

                        pixels.setColor(cells[r][col].backColor);
                        pixels.fillBlendedRect(curX + 1, curY + 1, cellWidth - 2, cellSize - 2);

                    }

                    // display an icon?
                    if (cells[r][col].icon != null) {
                        pixels.drawImage(cells[r][col].icon, curX + 2, curY + ((cellSize - cells[r][col].icon.height) / 2));
                    }

                    // right or left aligned?
                    if (cells[r][col].numeric) {
                        int width = skin.measureText(cells[r][col].label);
                        skin.drawText(pixels, cells[r][col].label, curX + cellWidth - 2 - width, curY + 2, cells[r][col].color); // drawText()
                    } else {
                        skin.drawText(pixels, cells[r][col].label, curX + 2, curY + 2, cells[r][col].color); // drawText()
                    }

                    // draws border lines
                    pixels.setColor(0xffaaaaaa);
                    pixels.drawVerticalLine(curX, curY, cellSize);
                    curX += cellWidth;                   
                }

                curY += cellSize;
            }

        }
        pixels.setColor(0xffaaaaaa);
        pixels.drawHorizontalLine(0, this.width, this.height - 1);
        pixels.drawVerticalLine(this.width - 1, 0, this.height - 1);
        pixels.translate(-posX, -posY);
    }

    /**
     * Moves the selection by relX columns and relY rows, clamped to the grid. It clears the old
     * marks and highlight, sets the new ones, moves the viewport to the new cell and queues the
     * heading areas for repaint.
     */
    public final boolean moveFocus(int relX, int relY) {
        // Subsection:
        // relX and relY move the selection. Turn off
        // the highlight for the old cell.
        int oldCol = selectedCol;
        int oldRow = selectedRow;

        int col = selectedCol;
        int row = selectedRow;
        if (colHeaders != null) {
            for (int k = 0; k < colHeaders.length; k++) {
                colHeaders[k][col].next.marked = false;
            }

        }

        if (rowHeaders != null) {
            for (int k = 0; k < rowHeaders.length; k++) {
                rowHeaders[k][row].next.marked = false;
            }
        }

        cells[row][col].highlighted = false;
        // Subsection:
        // Compute new col. Don't allow the new col to be out of
        // bounds. This can be done by setting the caps.
        int newCol = col + relX;

        // Both bounds are checked, so a grid with no columns would end at -1; the lower bound is
        // applied first.
        if (newCol < 0) {
            newCol = 0;
        } if (newCol >= colCount) {
            newCol = colCount - 1;
        }

        // Subsection:
        // Compute new row. Don't allow the new row to be out of
        // bounds. This can be done by setting the caps.
        int newRow = row + relY;

        if (newRow < 0) {
                
            newRow = 0;
                
        } if (newRow >= this.rowCount) {
            newRow = this.rowCount -1;
        }

        // Subsection: Mark the column headings
        // Turn the column headings on
        if (colHeaders != null) {
            for (int k = 0; k < colHeaders.length; k++) {
                colHeaders[k][newCol].next.marked = true;
            }
        }
        // Subsection: Mark the row headings
        // Turn the row headings on
        if (rowHeaders != null) {
            for (int k = 0; k < rowHeaders.length; k++) {
                rowHeaders[k][newRow].next.marked = true;
            }
        }

        cells[newRow][newCol].highlighted = true;

        // Subsection: Reset the viewport using the updated
        // row/col location
        int x = (rowHeaders == null ? 0 : (rowHeaders.length * 50)); // x location of cell
        int y = (colHeaders == null ? 0 : (colHeaders.length * cellSize)) + (cellSize * newRow); // y location of cell
        for (int k = 0; k < newCol; k++) {
            x += colSizes[k].size;
        }

        // The viewport is kept in parent coordinates (posX/posY added), so getFocusBounds can report it
        // offset by the destination.
        viewport.setBounds(posX + x, posY + y, colSizes[newCol].size, cellSize);

        // Code segment: SET THE MARKED SPANS AS DIRTY
        if (rowHeaders != null) {
            Rect bounds = this.getBounds();
            bounds.width = rowHeaders.length * 50;
            bounds.y += (colHeaders == null ? 0 : colHeaders.length * cellSize);
            bounds.height = rowCount * cellSize;
            // Only the heading strips are queued here, covering the row-heading column and the
            // column-heading lines, where the marks changed.
            RepaintQueue.instance.add(bounds);
        }

        if (colHeaders != null) {
            Rect bounds = this.getBounds();
            bounds.height = colHeaders.length * cellSize;
            bounds.x += (rowHeaders == null ? 0 : rowHeaders.length * 50);
            RepaintQueue.instance.add(bounds);
        }

        // Subsection: store the new selected row/col index

        selectedCol = newCol;
        selectedRow = newRow;

        // true if the selection moved; false if it stayed
        // on the first or last row while moving past it
        if ((oldCol != selectedCol) || (oldRow != selectedRow)) {
            return true;
        } else if (selectedRow == 0 && relY == -1) {
            return false;
        } else if (selectedRow == rowCount - 1 && relY == 1) {
            return false;

        } return true;

    }

    //  Select cell
    public final void select(final boolean fromRight) {
        // Subsection: Mark col headers
        if (colHeaders != null) {
            for (int k = 0; k < colHeaders.length; k++) {
                colHeaders[k][selectedCol].next.marked = true;
            }
        }

        // Subsection: Mark row headers
        if (rowHeaders != null) {
            for (int k = 0; k < rowHeaders.length; k++) {
                rowHeaders[k][selectedRow].next.marked = true;
            }
        }

        // Subsection: Highlight the cell
        cells[selectedRow][selectedCol].highlighted = true;

        // Subsection: Set focused flag to true
        selected = true;

        // Subsection: SET ROW HEADER AS DIRTY
        if (rowHeaders != null) {
            Rect bounds = this.getBounds();
            // set row header width
            bounds.width = rowHeaders.length * 50;
            // set y location of row header
            bounds.y += (colHeaders == null ? 0 : colHeaders.length * cellSize);
            // set row header height
            bounds.height = rowCount * cellSize;
            // Subsection: SET BOUNDS AND REPAINT
            RepaintQueue.instance.add(bounds);
        }

        // Subsection: SET COLUMN HEADER DIRTY
        if (colHeaders != null) {
            Rect bounds = this.getBounds();
            // set column header height
            bounds.height = colHeaders.length * cellSize;
            // set header x location
            bounds.x += (rowHeaders == null ? 0 : rowHeaders.length * 50);
            // Subsection: SET BOUNDS AND REPAINT
            RepaintQueue.instance.add(bounds);
        }

    }

    /**
     * Undoes select(): it clears the marks and the cell highlight and repaints the heading strips.
     * The selected indices are kept, so the next select() returns to the same cell.
     */
    public final void deselect() {

        if (colHeaders != null) {
            for (int k = 0; k < colHeaders.length; k++) {
                colHeaders[k][selectedCol].next.marked = false;
            }
        }

        if (rowHeaders != null) {
            for (int k = 0; k < rowHeaders.length; k++) {
                rowHeaders[k][selectedRow].next.marked = false;
            }
        }

        if (rowHeaders != null) {
            Rect bounds = this.getBounds();
            bounds.width = rowHeaders.length * 50;
            bounds.y += (colHeaders == null ? 0 : colHeaders.length * cellSize);
            bounds.height = rowCount * cellSize;
            RepaintQueue.instance.add(bounds);
        }
        if (colHeaders != null) {
            Rect bounds = this.getBounds();
            bounds.height = colHeaders.length * cellSize;
            bounds.x += (rowHeaders == null ? 0 : rowHeaders.length * 50);
            bounds.width = width;
            RepaintQueue.instance.add(bounds);
        }

        cells[selectedRow][selectedCol].highlighted = false;
        selected = false;
    }

    /**
     * The first call, detected by a zero viewport height, places the viewport on cell (0,0) below
     * and right of the headings. This requires at least one column.
     */
    public final void getFocusBounds(final Rect viewportRect, final int destX, final int destY) {
        // Lazily place the viewport on the first cell, then report
        // it offset by destX/destY

        if (viewport.height == 0) {
            int x = (rowHeaders == null ? 0 : (rowHeaders.length * 50)); // row headers width is the default x location
            int y = (colHeaders == null ? 0 : (colHeaders.length * cellSize));
            viewport.setBounds(x + posX, y + posY, colSizes[0].size, cellSize);
        }

        viewportRect.setBounds(viewport.x + destX, viewport.y + destY, viewport.width, viewport.height);
    }

    public final ValueItem getSelectedCell() {
        return cells[selectedRow][selectedCol];
    }

    /**
     * relX and relY are local to the table. A point left of every column edge selects column 0,
     * and a point past the last column also falls back to 0. A point in the heading lines selects
     * the first row, and one below the last row the last row.
     */
    public final void onDrag(int relX, int relY) {
        // Select the cell at the given local point and update
        // the viewport to it

        int x = (rowHeaders == null ? 0 : (rowHeaders.length * 50)); // row headers width is the default x location

        int y = (colHeaders == null ? 0 : (colHeaders.length * cellSize));
        // For example, cellSize 16 with one heading line gives (50-16)/16 = row 2.
        int newRow = (relY - y) / cellSize;
        if (relY < y) {
            newRow = 0;
        }
        if (newRow >= rowCount) {
            newRow = rowCount - 1;
        }

        relX -= x;
        int newCol = 0;
        int colEnd = 0;
        for (int i = 0; i < colCount; i++) {
            colEnd += colSizes[i].size;
            if (relX < colEnd) {
                newCol = i;
                break;
            }
        }

        if (colHeaders != null) {
            for (int k = 0; k < colHeaders.length; k++) {
                colHeaders[k][selectedCol].next.marked = false;
            }
        }

        if (rowHeaders != null) {
            for (int k = 0; k < rowHeaders.length; k++) {
                rowHeaders[k][selectedRow].next.marked = false;
            }
        }

        cells[selectedRow][selectedCol].highlighted = false;

        selectedCol = newCol;
        selectedRow = newRow;

        if (colHeaders != null) {
            for (int k = 0; k < colHeaders.length; k++) {
                colHeaders[k][selectedCol].next.marked = true;
            }
        }

        if (rowHeaders != null) {
            for (int k = 0; k < rowHeaders.length; k++) {
                rowHeaders[k][selectedRow].next.marked = true;
            }
        }

        cells[selectedRow][selectedCol].highlighted = true;

        y += (cellSize * selectedRow);
        x = (rowHeaders == null ? 0 : (rowHeaders.length * 50));
        for (int i = 0; i < selectedCol; i++) {
            x += colSizes[i].size;
        }

        viewport.setBounds(posX + x, posY + y, colSizes[selectedCol].size, cellSize);

        if (rowHeaders != null) {
            Rect bounds = this.getBounds();
            bounds.width = rowHeaders.length * 50;
            bounds.y += (colHeaders == null ? 0 : colHeaders.length * cellSize);
            bounds.height = rowCount * cellSize;
            RepaintQueue.instance.add(bounds);
        }

        if (colHeaders != null) {
            Rect bounds = this.getBounds();
            bounds.height = colHeaders.length * cellSize;
            bounds.x += (rowHeaders == null ? 0 : rowHeaders.length * 50);
            RepaintQueue.instance.add(bounds);
        }

    }

}
