/*
 * Ties one property's text input to the cell preview. When the input gains focus, it is framed
 * red, becomes the property editor's active input and shows the property description as status
 * text; for cell-based properties it also tells the parent UI which cell and which
 * absolute/relative settings to show. The parent UI reports back through the exprInput callbacks,
 * which write the picked cell or changed settings into the property and refresh the input text
 * from its configured value. isAdjusting is raised around each call into the parent UI, so
 * callbacks fired during those calls are ignored instead of rewriting the property. Losing focus
 * restores the black frame and tells the parent UI the input was left.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.CellProperty;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.I_CellProperty;
import de.lornerio.ecount.dataimport.filter.csv.Property;
import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.ExpressionInputAccessibleContext;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class ExpressionInputFocusListener extends FocusAdapter {
    
    private final Border activatedBorder = BorderFactory.createLineBorder(Color.red);
    private final Border deActivatedBorder = BorderFactory.createLineBorder(Color.black);
    
    /**
     * True only while focusGained or focusLost is calling into the parent UI; both exprInput
     * callbacks return at once while it is set.
     */
    private boolean isAdjusting = false;

    private final PropertyInput propInput;
    private final ExpressionInputAccessibleContext exprInputCtx;
    private final JComponent inputComponent;

    private final ConvertContext ctx;
    private final UI parentUI;
    private final FilterpageCallback fpcb;
    private final Property myProperty;

    public ExpressionInputFocusListener(final PropertyInput propInput,
            final ExpressionInputAccessibleContext exprInputCtx,
            final JComponent inputComponent,
            final UI parentUI,
            final ConvertContext ctx,
            final FilterpageCallback fpcb,
            final Property myProperty)
    {
        this.propInput = propInput;
        this.exprInputCtx = exprInputCtx;
        this.inputComponent = inputComponent;
        this.parentUI = parentUI;
        
        this.ctx = ctx;
        this.fpcb = fpcb;
        this.myProperty = myProperty;
        
    }

    /* (non-Javadoc)
     * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent)
     */
    @Override
    public void focusGained(final FocusEvent ev) {

        this.inputComponent.setBorder(this.activatedBorder);
        this.parentUI.getPropertyEditor().setActivePropertyInput(this.propInput);
        this.fpcb.getApplicationService().setStatusText(this.myProperty.parameterInfo.description);
        // For a CellProperty, the first value field shows the first value cell itself; any other
        // property resolves its position from that cell and the initial mark.
        if (this.myProperty instanceof CellProperty) {

            final CellProperty myCellProperty = (CellProperty) this.myProperty;

            this.isAdjusting = true;
            int row = this.ctx.getFirstValueRow();
            int col = this.ctx.getFirstValueColumn();
            if (this.myProperty != this.ctx.getFirstValueField()) {
                row = myCellProperty.getRelativeRow(row, this.ctx.getInitialMarkRow());
                col = myCellProperty.getRelativeColumn(col, this.ctx.getInitialMarkColumn());
            }
            // A negative absolute column or row marks that axis as relative, matching the -1 that
            // setPosition stores; when the input allows only mark-relative positions, both mark
            // flags are forced to true.
            this.parentUI.cellPropertyEntered(this.exprInput,
                    row,
                    col,
                    this.exprInputCtx.absoluteCoordinatesOnly(),
                    myCellProperty.absoluteCol < 0,
                    myCellProperty.absoluteRow < 0,
                    this.exprInputCtx.markRelativeOnly()? true : myCellProperty.columnMark,
                    this.exprInputCtx.markRelativeOnly()? true : myCellProperty.rowMark);
            this.isAdjusting = false;
        
        } else if (this.myProperty instanceof I_CellProperty) {

            final I_CellProperty myExprProperty = (I_CellProperty) this.myProperty;

            this.isAdjusting = true;
            int row =0;
            int col = 0;
            // For expression properties, the first value field uses its own stored row and column,
            // while other properties are resolved from the first value cell and the initial mark.
            if (this.myProperty==this.ctx.getFirstValueField()) {
                row = this.ctx.getFirstValueField().row;
                col = this.ctx.getFirstValueField().column;
            } else {
                row = myExprProperty.getRelativeRow(this.ctx.getFirstValueRow(), this.ctx.getInitialMarkRow());
                col = myExprProperty.getRelativeColumn(this.ctx.getFirstValueColumn(), this.ctx.getInitialMarkColumn());
            }

            this.parentUI.cellPropertyEntered(this.exprInput,
                    row,
                    col,
                    this.exprInputCtx.absoluteCoordinatesOnly(),
                    myExprProperty.isColumnRelative(),
                    myExprProperty.isRowRelative(),
                    myExprProperty.isColumnRelativeToMark(),
                    myExprProperty.isRowRelativeToMark());
            this.isAdjusting = false;
        }
    }


    /* (non-Javadoc)
     * @see java.awt.event.FocusAdapter#focusLost(java.awt.event.FocusEvent)
     */
    @Override
    public void focusLost(final FocusEvent fe) {

        this.inputComponent.setBorder(this.deActivatedBorder);
        this.parentUI.getPropertyEditor().unsetActivePropertyInput(this.propInput);

        // Guarded like focusGained, so the parent UI's reaction to leaving cannot feed a cell
        // selection back into the property.
        this.isAdjusting = true;
        this.parentUI.cellPropertyLeaved(this.exprInput);
        this.isAdjusting = false;
    }

    /**
     * Callbacks from parent UI
     */
    private final ExpressionInput exprInput = new ExpressionInput(){
        
        /* (non-Javadoc)
         * @see de.lornerio.ecount.dataimport.filter.csv.gui.ExpressionInput#cellSelected(int,int)
         */
        @Override
        public void cellSelected(final int col, final int row) {

            // Ignored while this listener is itself calling into the parent UI.
            if (ExpressionInputFocusListener.this.isAdjusting) {
                return;
            }

            try {
                if (ExpressionInputFocusListener.this.myProperty instanceof CellProperty) {
                    // Absolute-only inputs store the picked cell with zero offsets and no relative
                    // flags; otherwise setPosition applies the parent UI's current relative
                    // settings.
                    if (ExpressionInputFocusListener.this.exprInputCtx.absoluteCoordinatesOnly()) {
                        ((CellProperty) ExpressionInputFocusListener.this.myProperty).setValue(col,
                                row,
                                0,
                                0,
                                false,
                                false);
                    } else {
                        ExpressionInputFocusListener.this.setPosition(col, row);
                    }

                } else if (ExpressionInputFocusListener.this.myProperty instanceof I_CellProperty) {
                    if (ExpressionInputFocusListener.this.exprInputCtx.absoluteCoordinatesOnly()) {
                        ((I_CellProperty) ExpressionInputFocusListener.this.myProperty).setPosition(col,
                                false,
                                false,
                                row,
                                false,
                                false);
                    } else {
                        ExpressionInputFocusListener.this.setPosition(col, row);
                    }
                }

                // The text is rewritten from the property, so it shows the property's configured
                // value for the newly stored position.
                ExpressionInputFocusListener.this.exprInputCtx.setText(ExpressionInputFocusListener.this.myProperty.getConfiguredValue());
            } catch (final SetupException e) {
                // A rejected position is reported, and the text keeps its previous content because
                // the rewrite above is skipped.
                ExpressionInputFocusListener.this.fpcb.getApplicationService().getMessageViewer().showError(e.getMessage());
            }
        }

        /* (non-Javadoc)
         * @see de.lornerio.ecount.dataimport.filter.csv.gui.ExpressionInput#absoluteRelativeSettingsChanged()
         */
        @Override
        public void absoluteRelativeSettingsChanged() {

            if (ExpressionInputFocusListener.this.isAdjusting) {
                return;
            }

            if (ExpressionInputFocusListener.this.myProperty instanceof CellProperty) {

                try {
                    final CellProperty myCellProperty = (CellProperty) ExpressionInputFocusListener.this.myProperty;

                    // The typed text is parsed first, so the cell is resolved from what the user
                    // entered using the property's old relative flags; setPosition then stores
                    // that same cell under the UI's new flags. Reversing the steps would resolve
                    // the cell with flags that setPosition had already overwritten.
                    myCellProperty.setValue(ExpressionInputFocusListener.this.exprInputCtx.getText());

                    // Cell properties resolve against the initial mark here, like expression
                    // properties below.
                    final int col = myCellProperty.getRelativeColumn(ExpressionInputFocusListener.this.ctx.getFirstValueColumn(), ExpressionInputFocusListener.this.ctx.getInitialMarkColumn());
                    final int row = myCellProperty.getRelativeRow(ExpressionInputFocusListener.this.ctx.getFirstValueRow(), ExpressionInputFocusListener.this.ctx.getInitialMarkRow());

                    ExpressionInputFocusListener.this.setPosition(col, row);
                    ExpressionInputFocusListener.this.exprInputCtx.setText(ExpressionInputFocusListener.this.myProperty.getConfiguredValue());
                    // A successful round trip restores the description tooltip in place of any
                    // earlier error.
                    ExpressionInputFocusListener.this.setError(null);
                } catch (final SetupException e) {
                    ExpressionInputFocusListener.this.setError(e.getMessage());
                    ExpressionInputFocusListener.this.fpcb.getApplicationService().getMessageViewer().showError(e.getMessage());
                } catch (final Throwable t) {
                    // Any other failure while parsing or storing is shown the same way, with the
                    // exception's text as tooltip.
                    ExpressionInputFocusListener.this.setError(t.toString());
                    ExpressionInputFocusListener.this.fpcb.getApplicationService().getMessageViewer().showError(t);
                }

            } else if (ExpressionInputFocusListener.this.myProperty instanceof I_CellProperty) {

                try {
                    final I_CellProperty myExprProperty = (I_CellProperty) ExpressionInputFocusListener.this.myProperty;

                    // Same order as for cell properties: parse, resolve with the current flags,
                    // then store again with the new ones.
                    myExprProperty.setValue(ExpressionInputFocusListener.this.exprInputCtx.getText());

                    final int col = myExprProperty.getRelativeColumn(ExpressionInputFocusListener.this.ctx.getFirstValueColumn(), ExpressionInputFocusListener.this.ctx.getInitialMarkColumn());
                    final int row = myExprProperty.getRelativeRow(ExpressionInputFocusListener.this.ctx.getFirstValueRow(), ExpressionInputFocusListener.this.ctx.getInitialMarkRow());

                    ExpressionInputFocusListener.this.setPosition(col, row);
                    ExpressionInputFocusListener.this.exprInputCtx.setText(ExpressionInputFocusListener.this.myProperty.getConfiguredValue());
                    ExpressionInputFocusListener.this.setError(null);
                } catch (final SetupException e) {
                    ExpressionInputFocusListener.this.setError(e.getMessage());
                    ExpressionInputFocusListener.this.fpcb.getApplicationService().getMessageViewer().showError(e.getMessage());
                } catch (final Throwable t) {
                    ExpressionInputFocusListener.this.setError(t.toString());
                    ExpressionInputFocusListener.this.fpcb.getApplicationService().getMessageViewer().showError(t);
                }
            }
        }
    };
    
    
    private void setError(final String errorMsg) {
        // Null restores the property description as tooltip; a message replaces the tooltip and is
        // also shown as status text.
        if (errorMsg == null) {
            this.inputComponent.setToolTipText(PreviewConfigPage.breakMessage(this.myProperty.parameterInfo.description));
        } else {
            this.inputComponent.setToolTipText(PreviewConfigPage.breakMessage(errorMsg));
            this.fpcb.getApplicationService().setStatusText(errorMsg);
        }
    }

    /**
     * Stores the selected cell in the property, absolute or relative as set in the parent UI.
     */
    private void setPosition(final int col, final int row) throws SetupException {
        // All four flags are read from the parent UI at call time, so the stored form follows
        // whatever the user last set there.
        final boolean columnRelative = this.parentUI.isColumnSetRelative();
        final boolean rowRelative = this.parentUI.isRowSetRelative();

        final boolean columnMarkRelative = this.parentUI.isColumnSetRelativeToMark();
        final boolean rowMarkRelative = this.parentUI.isRowSetRelativeToMark();

        // For a CellProperty, a relative axis stores -1 as the absolute value plus an offset from
        // the initial mark or the first value cell: column 7 with mark column 3 and mark-relative
        // set gives setValue(-1, …, 4, …); an absolute axis stores the cell with offset 0.
        // Expression properties always take the offset from the first value field and get the
        // flags passed through: column 7 with first value field column 5 and column-relative set
        // stores 2.
        if (this.myProperty instanceof CellProperty) {
            ((CellProperty) this.myProperty).setValue(columnRelative?-1:col,
                    rowRelative?-1:row,
                    columnRelative?(col - (columnMarkRelative?this.ctx.getInitialMarkColumn():this.ctx.getFirstValueColumn())):0,
                    rowRelative?(row - (rowMarkRelative?this.ctx.getInitialMarkRow():this.ctx.getFirstValueRow())):0,
                    columnMarkRelative,
                    rowMarkRelative);
        } else if (this.myProperty instanceof I_CellProperty) {
            ((I_CellProperty)this.myProperty).setPosition(columnRelative?(col - this.ctx.getFirstValueField().column):col,
                    columnRelative,
                    columnMarkRelative,
                    rowRelative?(row - this.ctx.getFirstValueField().row):row,
                    rowRelative,
                    rowMarkRelative);
        }
    }
}
